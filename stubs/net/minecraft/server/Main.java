// Stand-in for Minecraft's dedicated server start: mods, world folder, server-started event, 20 ticks a second and the console.
package net.minecraft.server;

import java.io.*;
import java.nio.charset.*;
import java.nio.file.*;
import net.fabricmc.api.*;
import net.fabricmc.loader.*;
import net.minecraft.commands.*;

public final class Main {
    /** Start arguments: [--world FOLDER] [--seed N]; the world folder defaults to world/ in the working directory. */
    public record Options(Path world, long seed) {
        public static Options parse(String[] args) {
            Path world = Path.of("world"); long seed = MinecraftServer.DEFAULT_SEED;
            for (int i = 0; i + 1 < args.length; i += 2) {
                if (args[i].equals("--world")) world = Path.of(args[i + 1]);
                else if (args[i].equals("--seed")) seed = Long.parseLong(args[i + 1]);
            }
            return new Options(world, seed);
        }
    }

    public static void main(String[] args) {
        Options options = Options.parse(args);
        try {
            MinecraftServer server = start(options.world(), options.seed(), Commands.CommandSelection.DEDICATED);
            Thread console = new Thread(() -> readConsole(server), "Server console handler");
            console.setDaemon(true);
            console.start();
            server.runServer();
            System.out.println("Stopping server");
            server.saveAll();
        } catch (Throwable t) {
            t.printStackTrace();
            System.exit(1);
        }
    }

    /** Initialises the mods once per JVM, loads or creates the world and fires the server-started event. */
    public static MinecraftServer start(Path world, long seed, Commands.CommandSelection selection) {
        Bootstrap.bootStrap();
        Entrypoints.run("main", ModInitializer.class, ModInitializer::onInitialize);
        MinecraftServer server = new MinecraftServer(world, seed, selection);
        System.out.println("Done! World " + world.toAbsolutePath() + ", seed " + server.overworld().getSeed() + ". Type \"stop\" to save and exit.");
        server.started();
        return server;
    }

    /** Runs each line of standard input as a command on the server thread, printing what it answers. */
    public static void readConsole(MinecraftServer server) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String command = line.trim();
                if (!command.isEmpty()) server.execute(() -> server.getCommands().performPrefixedCommand(server.createCommandSourceStack(c -> System.out.println(c.getString())), command));
            }
        } catch (java.io.IOException e) { e.printStackTrace(); }
    }
}
