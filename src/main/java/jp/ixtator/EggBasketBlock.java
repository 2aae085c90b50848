/*
 * Holding an egg and using the basket moves as many eggs as its EggBasketEntity accepts into it,
 * then shows the basket's status. An empty hand shows the status, and an empty hand while sneaking
 * empties the basket into the inventory. The block creates one EggBasketEntity per position, and
 * on the server each tick calls that entity's advance.
 */
package jp.ixtator;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Egg basket. Eggs put in it cook into hot-spring eggs while hot water of
 * 60°C or more lies beside it; sneaking with an empty hand takes them back. */
public final class EggBasketBlock extends Block implements EntityBlock {
    public EggBasketBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new EggBasketEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Client worlds get no ticker. Only the basket entity type gets past this check, which is
        // what keeps the cast in the lambda below sound.
        if (level.isClientSide() || type != BathContent.BASKET_ENTITY) return null;
        return (tickLevel, pos, tickState, entity) -> ((EggBasketEntity) entity).advance();
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        // A stack that is not an egg makes the game retry the click as an empty-hand use for the
        // main hand, so it ends up in useWithoutItem.
        if (!EggBasketEntity.isEgg(stack)) return InteractionResult.TRY_WITH_EMPTY_HAND;
        if (!(level.getBlockEntity(pos) instanceof EggBasketEntity basket)) return InteractionResult.PASS;
        // add reports how many eggs it took, so only that many leave the stack, and creative
        // players keep theirs. When it takes none, the stack stays whole but the status is still
        // shown.
        int inserted = basket.add(stack);
        if (inserted > 0 && !player.getAbilities().instabuild) stack.shrink(inserted);
        player.sendOverlayMessage(Component.literal(basket.status()));
        return InteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof EggBasketEntity basket)) return InteractionResult.PASS;
        if (player.isShiftKeyDown()) {
            for (ItemStack stack : basket.takeAll()) {
                // Whatever the inventory cannot hold is dropped at the player, so nothing taken
                // from the basket is lost.
                if (!player.getInventory().add(stack)) player.drop(stack, false, Prediction.SERVER_ONLY);
            }
        } else {
            player.sendOverlayMessage(Component.literal(basket.status()));
        }
        return InteractionResult.SUCCESS;
    }
}
