// Stand-in for Minecraft's server: the overworld in a world folder, recipes, commands, players, 20 ticks a second, saving on stop.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.PrimaryLevelData;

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
            if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L)); else next = System.nanoTime();
        }
    }

    public void saveAll() throws IOException {
        overworld.save();
        NbtIo.writeCompressed(levelData.save(), worldFolder.resolve("level.dat"));
    }
}
