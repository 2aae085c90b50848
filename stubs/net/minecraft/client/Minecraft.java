// Stand-in for Minecraft's client: its level, player and particles, ticked alongside the integrated server.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.particle.*;
import net.minecraft.client.player.*;
import net.minecraft.server.*;

public class Minecraft {
    private static volatile Minecraft instance;
    public ClientLevel level;
    public LocalPlayer player;
    public final ParticleEngine particleEngine;
    private final MinecraftServer server;

    public Minecraft(MinecraftServer server, ParticleEngine particleEngine, ClientLevel level, LocalPlayer player) { this.server = server; this.particleEngine = particleEngine; this.level = level; this.player = player; instance = this; }

    public static Minecraft getInstance() { return instance; }
    public MinecraftServer getSingleplayerServer() { return server; }

    /**
     * Does only the player sync, particles and END_CLIENT_TICK; Minecraft's own tick also ticks
     * the level and input.
     */
    public void tick() {
        if (player != null) player.sync();
        particleEngine.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
