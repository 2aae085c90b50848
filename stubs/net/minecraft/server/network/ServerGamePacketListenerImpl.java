// Stand-in for Minecraft's per-player server connection handler.
package net.minecraft.server.network;

import net.minecraft.network.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;

public class ServerGamePacketListenerImpl {
    public final Connection connection; public final ServerPlayer player; private final MinecraftServer server;
    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player, CommonListenerCookie cookie) { this.server = server; this.connection = connection; this.player = player; }
    /**
     * Only records the message in the connection; no network send.
     */
    public void send(Component message, boolean overlay) { connection.send(new Connection.Message(message, overlay)); }
}
