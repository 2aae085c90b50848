// Stand-in for Minecraft's server-side handling of a player's item and block use.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;

public class ServerPlayerGameMode {
    private final ServerPlayer player;
    private GameType gameType = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public boolean isCreative() { return gameType.isCreative(); }
    public boolean changeGameModeForPlayer(GameType type) {
        if (type == gameType && player.getAbilities().instabuild == type.isCreative()) return false;
        gameType = type; type.updatePlayerAbilities(player.getAbilities());
        return true;
    }

    /**
     * No item cooldown check here, unlike Minecraft, which passes while the item is cooling down.
     */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (gameType == GameType.SPECTATOR) return InteractionResult.PASS;
        InteractionResult event = UseItemCallback.EVENT.invoker().interact(player, level, hand);
        if (event != InteractionResult.PASS) return event;
        InteractionResult result = stack.use(level, player, hand);
        ItemStack held = result instanceof InteractionResult.Success s && s.heldItemTransformedTo() != null ? s.heldItemTransformedTo() : player.getItemInHand(hand);
        if (held != player.getItemInHand(hand)) player.setItemInHand(hand, held);
        if (held.isEmpty()) player.setItemInHand(hand, ItemStack.EMPTY);
        return result;
    }

    /**
     * Unlike Minecraft with Fabric, no UseBlockCallback fires here, and a spectator never opens a
     * block's menu.
     */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        if (gameType == GameType.SPECTATOR) return InteractionResult.PASS;
        BlockState state = level.getBlockState(hit.getBlockPos());
        boolean bypass = player.isSecondaryUseActive() && (!player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty());
        if (!bypass) {
            InteractionResult result = state.useItemOn(stack, level, player, hand, hit);
            if (result.consumesAction()) return result;
            if (result instanceof InteractionResult.TryEmptyHandInteraction && hand == InteractionHand.MAIN_HAND) {
                InteractionResult empty = state.useWithoutItem(level, player, hit);
                if (empty.consumesAction()) return empty;
            }
        }
        if (stack.isEmpty()) return InteractionResult.PASS;
        int count = stack.getCount();
        InteractionResult result = stack.useOn(new UseOnContext(player, hand, hit));
        if (isCreative()) stack.setCount(count);
        return result;
    }
}
