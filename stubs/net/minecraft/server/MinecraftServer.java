// Stand-in for Minecraft's server: the overworld in a world folder, recipes, commands, players, 20 ticks a second, saving on stop.
package net.minecraft.server;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.*;
import net.minecraft.server.players.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.*;

public class MinecraftServer {
    public static final long DEFAULT_SEED = 445L;
    private final Path worldFolder;
    private final PrimaryLevelData levelData;
    private final ServerLevel overworld;
    private final RecipeManager recipeManager = new RecipeManager();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands;
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile boolean running = true;

    /** Loads the world in the folder, or creates it with the seed. */
    public MinecraftServer(Path worldFolder, long seed, Commands.CommandSelection selection) {
        this.worldFolder = worldFolder;
        try {
            Path dat = worldFolder.resolve("level.dat");
            levelData = Files.exists(dat) ? PrimaryLevelData.load(NbtIo.readCompressed(dat)) : new PrimaryLevelData(seed);
        } catch (IOException e) { throw new UncheckedIOException(e); }
        overworld = new ServerLevel(this, worldFolder, levelData);
        commands = new Commands(selection);
    }

    public ServerLevel overworld() { return overworld; }
    public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }
    public GameType getDefaultGameType() { return GameType.SURVIVAL; }
    public boolean isRunning() { return running; }
    public void halt(boolean wait) { running = false; }

    public CommandSourceStack createCommandSourceStack(Consumer<Component> output) { return new CommandSourceStack(this, overworld, Commands.LEVEL_OWNERS, output); }
    /** Runs a command on the server thread at its next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    public void started() { ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this); }

    public void tickServer() {
        // Queued tasks always wait for the start of the next tick, even when queued from the
        // server thread, whereas Minecraft's server runs such a task at once when called on its
        // own thread.
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        for (ServerLevel level : getAllLevels()) {
            level.tick();
            ServerTickEvents.END_LEVEL_TICK.invoker().onEndTick(level);
        }
    }

    /** Ticks 20 times a second until halted. */
    public void runServer() throws InterruptedException {
        long next = System.nanoTime();
        while (running) {
            tickServer();
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            // A late tick resets the schedule, so missed ticks are never made up, whereas
            // Minecraft catches up on short delays and skips ticks only when it falls seconds
            // behind.
            if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L)); else next = System.nanoTime();
        }
    }

    public void saveAll() throws IOException {
        overworld.save();
        NbtIo.writeCompressed(levelData.save(), worldFolder.resolve("level.dat"));
    }
}
