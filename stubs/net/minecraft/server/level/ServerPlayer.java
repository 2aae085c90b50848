// Stand-in for Minecraft's server-side player.
package net.minecraft.server.level;

import com.mojang.authlib.*;
import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.*;
import net.minecraft.server.network.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;
    public final ServerPlayerGameMode gameMode;
    private final MinecraftServer server;

    /**
     * The ClientInformation argument is ignored here, though Minecraft keeps it as the player's
     * settings.
     */
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, ClientInformation information) {
        super(level, profile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
        gameMode.changeGameModeForPlayer(server.getDefaultGameType());
    }

    @Override public ServerLevel level() { return (ServerLevel) level; }
    public MinecraftServer getServer() { return server; }
    @Override public void sendSystemMessage(Component message) { if (connection != null) connection.send(message, false); }
    @Override public void sendOverlayMessage(Component message) { if (connection != null) connection.send(message, true); }

    @Override public boolean teleportTo(ServerLevel target, double x, double y, double z, Set<Relative> relative, float yRot, float xRot, boolean resetCamera) {
        ServerLevel from = level();
        super.teleportTo(target, x, y, z, relative, yRot, xRot, resetCamera);
        // No dimension-change packets are sent here.
        if (from != target && from.players().remove(this)) target.players().add(this);
        return true;
    }
}
