// Stand-in for Minecraft's slab: halves, doubling and waterlogging with ordinary water.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.shapes.*;

public class SlabBlock extends Block implements LiquidBlockContainer, BucketPickup {
    public static final EnumProperty<SlabType> TYPE = BlockStateProperties.SLAB_TYPE;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    public SlabBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(TYPE, SlabType.BOTTOM).setValue(WATERLOGGED, false));
    }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(TYPE, WATERLOGGED); }

    @Override public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState existing = context.getLevel().getBlockState(context.getClickedPos());
        if (existing.is(this)) return existing.setValue(TYPE, SlabType.DOUBLE).setValue(WATERLOGGED, false);
        BlockState base = defaultBlockState().setValue(WATERLOGGED, context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER);
        Direction face = context.getClickedFace();
        return face != Direction.DOWN && (face == Direction.UP || context.getClickLocation().y - context.getClickedPos().getY() <= 0.5) ? base : base.setValue(TYPE, SlabType.TOP);
    }

    @Override protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        SlabType type = state.getValue(TYPE);
        if (type == SlabType.DOUBLE || !context.getItemInHand().is(asItem())) return false;
        // Minecraft also doubles a slab when the side is clicked in the half next to the free
        // space, judged by click height; this stub accepts only the top face of a bottom slab or
        // the bottom face of a top slab.
        return !context.replacingClickedOnBlock() || context.getClickedFace() == (type == SlabType.BOTTOM ? Direction.UP : Direction.DOWN);
    }

    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.getValue(TYPE)) { case BOTTOM -> Block.box(0, 0, 0, 16, 8, 16); case TOP -> Block.box(0, 8, 0, 16, 16, 16); case DOUBLE -> Shapes.block(); };
    }

    @Override protected FluidState getFluidState(BlockState state) { return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state); }

    @Override public boolean canPlaceLiquid(LivingEntity entity, BlockGetter level, BlockPos pos, BlockState state, Fluid fluid) {
        return state.getValue(TYPE) != SlabType.DOUBLE && !state.getValue(WATERLOGGED) && fluid == Fluids.WATER;
    }

    /**
     * Without an updateShape override, a waterlogged slab here schedules no water tick when a
     * neighbour changes, unlike Minecraft's.
     */
    @Override public boolean placeLiquid(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluid) {
        if (state.getValue(TYPE) == SlabType.DOUBLE || state.getValue(WATERLOGGED) || fluid.getType() != Fluids.WATER) return false;
        level.setBlock(pos, state.setValue(WATERLOGGED, true), UPDATE_ALL);
        level.scheduleTick(pos, fluid.getType(), 5);
        return true;
    }

    @Override public ItemStack pickupBlock(LivingEntity entity, LevelAccessor level, BlockPos pos, BlockState state) {
        if (!state.getValue(WATERLOGGED)) return ItemStack.EMPTY;
        level.setBlock(pos, state.setValue(WATERLOGGED, false), UPDATE_ALL);
        return new ItemStack(Items.WATER_BUCKET);
    }
}
