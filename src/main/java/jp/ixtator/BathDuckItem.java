/*
 * Lets the duck's block item be placed on top of a fluid source instead of against a solid face.
 * use ray-traces from the player's view to a source block and checks the cell above it. On the
 * server it sets the block there with BathFixture.FACING, so the duck's block must carry that
 * property.
 */
package jp.ixtator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public final class BathDuckItem extends BlockItem {
    public BathDuckItem(Block b, Item.Properties p) { super(b, p); }

    /** Places the duck on top of the fluid source the player is looking at,
     * facing the player. */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // SOURCE_ONLY makes the ray stop on a source fluid block instead of passing through it, so
        // flowing fluid is never a target.
        BlockHitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.SOURCE_ONLY);
        // PASS rather than FAIL leaves the interaction unconsumed when the player is not looking
        // at fluid.
        if (hit.getType() != HitResult.Type.BLOCK || level.getFluidState(hit.getBlockPos()).isEmpty())
            return InteractionResult.PASS;
        BlockPos target = hit.getBlockPos().above();
        ItemStack stack = player.getItemInHand(hand);
        // The target must be air, so the duck never overwrites a block, such as another duck
        // already sitting on that source.
        if (!level.mayInteract(player, target) || !player.mayUseItemAt(target, Direction.UP, stack)
                || !level.getBlockState(target).isAir())
            return InteractionResult.FAIL;
        // Only the server changes the world and the stack; the client just returns SUCCESS.
        // Creative players keep the item.
        if (!level.isClientSide()) {
            level.setBlock(target, getBlock().defaultBlockState()
                    .setValue(BathFixture.FACING, player.getDirection().getOpposite()), Block.UPDATE_ALL);
            if (!player.getAbilities().instabuild) stack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}
