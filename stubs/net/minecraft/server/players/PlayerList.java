// Stand-in for Minecraft's list of joined players.
package net.minecraft.server.players;

import java.util.*;
import net.minecraft.network.*;
import net.minecraft.server.level.*;
import net.minecraft.server.network.*;

public class PlayerList {
    private final Map<UUID, ServerPlayer> players = new LinkedHashMap<>();

    /** Joins a player: its connection is set up and it enters its level. */
    public void placeNewPlayer(Connection connection, ServerPlayer player, CommonListenerCookie cookie) {
        player.connection = new ServerGamePacketListenerImpl(player.getServer(), connection, player, cookie);
        players.put(player.getUUID(), player);
        player.level().players().add(player);
    }
    public void remove(ServerPlayer player) { players.remove(player.getUUID()); player.level().players().remove(player); }
    public ServerPlayer getPlayer(UUID id) { return players.get(id); }
}
