// Stand-in for Minecraft's buckets: the empty bucket takes source fluid, a filled one pours it.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.*;

public class BucketItem extends Item {
    private final Fluid content;
    public BucketItem(Fluid content, Item.Properties properties) { super(properties); this.content = content; }

    @Override public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        BlockHitResult hit = getPlayerPOVHitResult(level, player, content == Fluids.EMPTY ? ClipContext.Fluid.SOURCE_ONLY : ClipContext.Fluid.NONE);
        if (hit.getType() != HitResult.Type.BLOCK) return InteractionResult.PASS;
        BlockPos pos = hit.getBlockPos();
        if (!level.mayInteract(player, pos)) return InteractionResult.FAIL;
        BlockState state = level.getBlockState(pos);
        if (content == Fluids.EMPTY) {
            if (!(state.getBlock() instanceof BucketPickup pickup)) return InteractionResult.FAIL;
            // Unlike Minecraft, no pickup sound or game event follows here.
            ItemStack filled = pickup.pickupBlock(player, level, pos, state);
            if (filled.isEmpty()) return InteractionResult.FAIL;
            return InteractionResult.SUCCESS.heldItemTransformedTo(exchange(player, held, filled));
        }
        BlockPos target = state.getBlock() instanceof LiquidBlockContainer c && c.canPlaceLiquid(player, level, pos, state, content) ? pos : pos.relative(hit.getDirection());
        if (!level.mayInteract(player, target) || !emptyContents(level, target)) return InteractionResult.FAIL;
        return InteractionResult.SUCCESS.heldItemTransformedTo(player.getAbilities().instabuild ? held : new ItemStack(Items.BUCKET));
    }

    /**
     * Unlike Minecraft, which makes water evaporate in ultrawarm dimensions and destroys a
     * replaceable block before pouring, this stub overwrites the target and plays no sound or game
     * event.
     */
    private boolean emptyContents(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof LiquidBlockContainer c && c.canPlaceLiquid(null, level, pos, state, content))
            return c.placeLiquid(level, pos, state, ((FlowingFluid) content).getSource(false));
        if (!state.isAir() && !state.canBeReplaced()) return false;
        return level.setBlock(pos, ((FlowingFluid) content).getSource(false).createLegacyBlock(), Block.UPDATE_ALL);
    }

    private static ItemStack exchange(Player player, ItemStack held, ItemStack filled) {
        if (player.getAbilities().instabuild) { if (!player.getInventory().contains(filled)) player.getInventory().add(filled); return held; }
        held.shrink(1);
        if (held.isEmpty()) return filled;
        if (!player.getInventory().add(filled)) player.drop(filled, false, net.minecraft.util.Prediction.SERVER_ONLY);
        return held;
    }
}
