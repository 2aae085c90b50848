// Stand-in for Minecraft's client start: mods, integrated server, local player and the 20-ticks-a-second loop.
package net.minecraft.client.main;

import com.mojang.authlib.*;
import java.nio.file.*;
import java.util.*;
import net.fabricmc.api.*;
import net.fabricmc.loader.*;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.particle.*;
import net.minecraft.client.player.*;
import net.minecraft.commands.*;
import net.minecraft.network.*;
import net.minecraft.network.protocol.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.server.network.*;
import net.minecraft.world.level.levelgen.*;

public final class Main {
    public static void main(String[] args) {
        var options = net.minecraft.server.Main.Options.parse(args);
        try {
            Minecraft client = startClient(options.world(), options.seed());
            MinecraftServer server = client.getSingleplayerServer();
            Thread console = new Thread(() -> net.minecraft.server.Main.readConsole(server), "Client console handler");
            console.setDaemon(true);
            console.start();
            // Server and client tick in turn on this single thread, 50 ms apart, and nothing is
            // drawn; Minecraft instead renders frames on the client thread and runs its integrated
            // server on a thread of its own.
            for (long next = System.nanoTime(); server.isRunning(); ) {
                server.tickServer();
                client.tick();
                long wait = (next += 50_000_000L) - System.nanoTime();
                if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L)); else next = System.nanoTime();
            }
            server.saveAll();
        } catch (Throwable t) { t.printStackTrace(); System.exit(1); }
    }

    /** Mods, integrated server, "Player" joined at the surface of 0.5/0.5, and the client that sees them. */
    public static Minecraft startClient(Path world, long seed) {
        Bootstrap.bootStrap();
        Entrypoints.run("main", ModInitializer.class, ModInitializer::onInitialize);
        Entrypoints.run("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
        MinecraftServer server = net.minecraft.server.Main.start(world, seed, Commands.CommandSelection.INTEGRATED);
        ServerLevel level = server.overworld();
        var profile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes()), "Player");
        var serverPlayer = new ServerPlayer(server, level, profile, ClientInformation.createDefault());
        serverPlayer.setPos(0.5, level.getHeight(Heightmap.Types.WORLD_SURFACE, 0, 0), 0.5);
        server.getPlayerList().placeNewPlayer(new Connection(PacketFlow.SERVERBOUND), serverPlayer, CommonListenerCookie.createInitial(profile, false));
        var particles = new ParticleEngine();
        var clientLevel = new ClientLevel(level, particles);
        return new Minecraft(server, particles, clientLevel, new LocalPlayer(clientLevel, serverPlayer));
    }
}
