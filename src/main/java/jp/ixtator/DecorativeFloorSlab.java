/*
 * Keeps a bottom slab's extra flow properties in step with the ixtator water around it, and turns
 * those properties into a visible fluid. The static refresh method recomputes FLOW, FLOW_LEVEL and
 * TONE from the four side neighbours and the block above. Placement and every shape update pass
 * their state through refresh, and getFluidState then reads those properties to report the
 * decorative fluid. Waterlogging takes priority: a waterlogged slab reports plain water and
 * refresh clears its flow, and only waterlogged slabs can be drained with a bucket.
 */
package jp.ixtator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/** Bottom slab that shows a decorative ixtator flow when ixtator water lies beside or above it. */
public final class DecorativeFloorSlab extends SlabBlock {
    /**
     * Zero means no flow; when flow is present, refresh stores at least 5, so refresh never
     * produces values 1 to 4.
     */
    public static final IntegerProperty FLOW_LEVEL = IntegerProperty.create("flow_level", 0, 8);
    public static final BooleanProperty FLOW = BooleanProperty.create("decorative_flow");

    public DecorativeFloorSlab(BlockBehaviour.Properties properties) {
        super(properties);
        // A new slab starts dry with no flow; TONE is left at its property default.
        registerDefaultState(defaultBlockState().setValue(FLOW, false).setValue(FLOW_LEVEL, 0));
    }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        // TONE carries the neighbouring ixtator water's tone into the decorative fluid.
        builder.add(FLOW, FLOW_LEVEL, IxtatorFluid.TONE);
    }

    /**
     * Returns base with the flow properties recomputed; it only reads the level, so any candidate
     * state can be passed in. The strongest ixtator fluid among the four horizontal neighbours
     * wins, and on a tie the first direction checked is kept. Ixtator fluid above overrides them
     * all with a full amount of 8. Example: neighbours with amounts 3 and 6 give FLOW_LEVEL 6 and
     * the tone of the 6 neighbour, while a lone neighbour of amount 2 is raised to FLOW_LEVEL 5.
     */
    public static BlockState refresh(BlockState base, LevelReader level, BlockPos pos) {
        int amount = 0;
        // Tone 4 is only the fallback written when no ixtator fluid is found.
        int tone = 4;
        // Top, double and waterlogged slabs skip the scan and keep amount 0, so their flow is
        // switched off.
        if (base.getValue(TYPE) == SlabType.BOTTOM && !base.getValue(WATERLOGGED)) {
            for (var direction : Direction.Plane.HORIZONTAL) {
                var fluid = level.getFluidState(pos.relative(direction));
                if (Ponds.ixtator(fluid) && fluid.getAmount() > amount) {
                    amount = fluid.getAmount();
                    tone = fluid.getValue(IxtatorFluid.TONE);
                }
            }
            if (Ponds.ixtator(level.getFluidState(pos.above()))) {
                amount = 8;
                tone = level.getFluidState(pos.above()).getValue(IxtatorFluid.TONE);
            }
        }
        // The floor of 5 keeps even a thin neighbouring flow visible on the slab.
        return base.setValue(FLOW, amount > 0).setValue(FLOW_LEVEL, amount > 0 ? Math.max(5, amount) : 0).setValue(IxtatorFluid.TONE, tone);
    }

    @Override public BlockState getStateForPlacement(BlockPlaceContext context) {
        var base = super.getStateForPlacement(context);
        // Super returns null when placement is refused, and that null is passed on rather than
        // refreshed.
        return base == null ? null : refresh(base, context.getLevel(), context.getClickedPos());
    }

    @Override protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighbor, BlockState neighborState, RandomSource random) {
        // Super runs first so its own changes are kept. Refresh then rescans every neighbour, not
        // only the one in direction.
        return refresh(super.updateShape(state, level, ticks, pos, direction, neighbor, neighborState, random), level, pos);
    }

    @Override protected FluidState getFluidState(BlockState state) {
        // Water is checked first, so a waterlogged slab never reports the decorative flow, even if
        // its FLOW property is set.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false)
                : state.getValue(TYPE) == SlabType.BOTTOM && state.getValue(FLOW)
                ? IxtatorContent.DECORATIVE_FLOW.defaultFluidState().setValue(FlowingFluid.LEVEL, Math.max(5, state.getValue(FLOW_LEVEL))).setValue(IxtatorFluid.TONE, state.getValue(IxtatorFluid.TONE))
                : Fluids.EMPTY.defaultFluidState();
    }

    @Override public boolean canPlaceLiquid(LivingEntity entity, BlockGetter level, BlockPos pos, BlockState state, Fluid fluid) {
        return super.canPlaceLiquid(entity, level, pos, state, fluid);
    }

    @Override public boolean placeLiquid(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluid) {
        // Flow is cleared before super waterlogs the slab, so the stored state never carries both
        // water and the decorative flow.
        return super.placeLiquid(level, pos, state.setValue(FLOW, false).setValue(FLOW_LEVEL, 0), fluid);
    }

    @Override public ItemStack pickupBlock(LivingEntity entity, LevelAccessor level, BlockPos pos, BlockState state) {
        // Only real water can be scooped; a slab showing only the decorative flow yields an empty
        // stack and keeps its state.
        return state.getValue(WATERLOGGED) ? super.pickupBlock(entity, level, pos, state) : ItemStack.EMPTY;
    }
}
