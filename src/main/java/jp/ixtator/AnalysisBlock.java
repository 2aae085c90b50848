/*
 * A block that faces its placer and, when used with the mod's bucket holding a water profile while
 * the player carries paper, gets a report map from AnalysisReports.issue, uses up one paper and
 * hands the map over. The bucket and paper checks run on both sides and both sides return SUCCESS,
 * but only the server level issues the report and changes the inventory. Any other held item falls
 * through to useWithoutItem, which shows a usage hint.
 */
package jp.ixtator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/** Assay table. Right-click with a bucket of hot-spring water to spend one
 * paper and issue the result as a map report. */
public final class AnalysisBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    public AnalysisBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state sets FACING, the one property added in createBlockStateDefinition, so
        // a state never lacks a facing.
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING); }
    @Override public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // The block faces back toward the placer: a player looking north places a block facing
        // south.
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        // TRY_WITH_EMPTY_HAND makes the game retry as an empty-hand use, so any other item ends in
        // useWithoutItem's hint.
        if (!stack.is(IxtatorContent.BUCKET)) return InteractionResult.TRY_WITH_EMPTY_HAND;
        WaterProfile profile = IxtatorBucket.contents(stack);
        // A bucket with no profile still returns SUCCESS, so the click is used up even though no
        // report is made.
        if (profile == null) {
            player.sendOverlayMessage(Component.literal("温泉水入りバケツを持って使ってください。"));
            return InteractionResult.SUCCESS;
        }
        // The scan takes the lowest-numbered inventory slot holding paper, and -1 means none was
        // found.
        int paperSlot = -1;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (player.getInventory().getItem(i).is(Items.PAPER)) { paperSlot = i; break; }
        }
        if (paperSlot < 0) {
            player.sendOverlayMessage(Component.literal("紙が1枚必要です。"));
            return InteractionResult.SUCCESS;
        }
        if (level instanceof ServerLevel server) {
            // The report is made before the paper is taken. Nothing between the scan and the
            // shrink changes the inventory, so paperSlot still points at paper.
            ItemStack report = AnalysisReports.issue(server, profile);
            player.getInventory().getItem(paperSlot).shrink(1);
            // When the inventory has no room, the report is dropped as an item instead of being
            // lost.
            if (!player.getInventory().add(report)) player.drop(report, false, Prediction.SERVER_ONLY);
            player.sendSystemMessage(Component.literal("分析書を発行しました。手に持つか、額縁に飾って読めます。"));
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        player.sendOverlayMessage(Component.literal("温泉水入りバケツを持って右クリック。紙を1枚消費して分析書を発行します。"));
        return InteractionResult.SUCCESS;
    }
}
