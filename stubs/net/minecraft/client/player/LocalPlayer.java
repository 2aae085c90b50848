// Stand-in for Minecraft's client player: follows the integrated server's player it stands for.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public class LocalPlayer extends Player {
    private final ServerPlayer server;

    public LocalPlayer(ClientLevel level, ServerPlayer server) { super(level, server.getGameProfile()); this.server = server; sync(); }

    public void sync() { setPos(server.getX(), server.getY(), server.getZ()); setXRot(server.getXRot()); setYRot(server.getYRot()); setShiftKeyDown(server.isShiftKeyDown()); }
    /**
     * Reads and writes the server player's hand directly; Minecraft syncs it by packets.
     */
    @Override public ItemStack getItemInHand(InteractionHand hand) { return server.getItemInHand(hand); }
    @Override public void setItemInHand(InteractionHand hand, ItemStack stack) { server.setItemInHand(hand, stack); }
}
