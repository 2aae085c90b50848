// Stand-in for Minecraft's flowing fluid: falls first, then spreads sideways with falling amount.
package net.minecraft.world.level.material;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public abstract class FlowingFluid extends Fluid {
    public static final BooleanProperty FALLING = BlockStateProperties.FALLING;
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL_FLOWING;

    @Override protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) { builder.add(FALLING); }

    public abstract Fluid getFlowing();
    public abstract Fluid getSource();
    protected abstract boolean canConvertToSource(ServerLevel level);
    protected int getDropOff(ServerLevel level) { return 1; }

    public FluidState getFlowing(int amount, boolean falling) { return getFlowing().defaultFluidState().setValue(LEVEL, amount).setValue(FALLING, falling); }
    public FluidState getSource(boolean falling) { return getSource().defaultFluidState().setValue(FALLING, falling); }
    protected static int getLegacyLevel(FluidState state) { return state.isSource() ? 0 : 8 - Math.min(state.getAmount(), 8) + (state.getValue(FALLING) ? 8 : 0); }

    /**
     * Unlike Minecraft, no follow-up tick is scheduled after the cell changes, so flow advances
     * only when something else ticks it.
     */
    @Override public void tick(ServerLevel level, BlockPos pos, BlockState blockState, FluidState state) {
        if (!state.isSource()) {
            FluidState next = getNewLiquid(level, pos, blockState);
            if (next.isEmpty()) {
                state = next; blockState = Blocks.AIR.defaultBlockState();
                level.setBlock(pos, blockState, Block.UPDATE_ALL);
            } else if (!next.equals(state)) {
                state = next; blockState = next.createLegacyBlock();
                level.setBlock(pos, blockState, Block.UPDATE_ALL);
            }
        }
        spread(level, pos, state);
    }

    /** What this cell should hold, from its neighbours: sources between two sources, falling water under water, else the largest neighbour less the drop-off. */
    protected FluidState getNewLiquid(ServerLevel level, BlockPos pos, BlockState state) {
        int max = 0, sources = 0;
        for (Direction d : Direction.Plane.HORIZONTAL) {
            FluidState n = level.getFluidState(pos.relative(d));
            if (n.getType().isSame(this)) { if (n.isSource()) sources++; max = Math.max(max, n.getAmount()); }
        }
        if (sources >= 2 && canConvertToSource(level)) {
            BlockState below = level.getBlockState(pos.below());
            FluidState belowFluid = below.getFluidState();
            if (below.isFaceSturdy(level, pos.below(), Direction.UP) || belowFluid.isSource() && belowFluid.getType().isSame(this)) return getSource(false);
        }
        FluidState above = level.getFluidState(pos.above());
        if (!above.isEmpty() && above.getType().isSame(this)) return getFlowing(8, true);
        int amount = max - getDropOff(level);
        return amount <= 0 ? Fluids.EMPTY.defaultFluidState() : getFlowing(amount, false);
    }

    private void spread(ServerLevel level, BlockPos pos, FluidState state) {
        if (state.isEmpty()) return;
        BlockPos below = pos.below();
        if (canSpreadInto(level, below)) {
            FluidState next = getNewLiquid(level, below, level.getBlockState(below));
            // Always stops after flowing down, while Minecraft also spreads sideways here when
            // three or more horizontal neighbours are sources.
            if (!next.isEmpty()) { spreadTo(level, below, level.getBlockState(below), Direction.DOWN, next); return; }
        }
        if (!state.isSource() && hole(level, pos)) return;
        int amount = (state.getValue(FALLING) ? 8 : state.getAmount()) - getDropOff(level);
        if (amount <= 0) return;
        // Spread only towards the nearest drop within four blocks, or every way where there is none.
        int nearest = 1000; List<Direction> ways = new ArrayList<>();
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos side = pos.relative(d);
            if (!canSpreadInto(level, side)) continue;
            int distance = hole(level, side) ? 0 : slopeDistance(level, side, 1, d.getOpposite());
            if (distance < nearest) { nearest = distance; ways.clear(); }
            if (distance == nearest) ways.add(d);
        }
        for (Direction d : ways) spreadTo(level, pos.relative(d), level.getBlockState(pos.relative(d)), d, getFlowing(amount, false));
    }

    private boolean hole(ServerLevel level, BlockPos pos) {
        FluidState below = level.getFluidState(pos.below());
        return !below.isEmpty() && below.getType().isSame(this) || canSpreadInto(level, pos.below());
    }

    private int slopeDistance(ServerLevel level, BlockPos pos, int depth, Direction from) {
        int best = 1000;
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos next = pos.relative(d);
            if (d == from || !canSpreadInto(level, next)) continue;
            if (hole(level, next)) return depth;
            if (depth < 4) best = Math.min(best, slopeDistance(level, next, depth + 1, d.getOpposite()));
        }
        return best;
    }

    /**
     * Block shapes are ignored here: Minecraft also checks that the faces between the two cells
     * let fluid pass, so slabs, stairs and similar blocks can stop it.
     */
    private boolean canSpreadInto(ServerLevel level, BlockPos pos) {
        if (!level.hasChunkAt(pos)) return false;
        BlockState state = level.getBlockState(pos);
        FluidState fluid = state.getFluidState();
        if (!fluid.isEmpty() && (fluid.getType().isSame(this) || fluid.isSource())) return false;
        if (state.getBlock() instanceof LiquidBlockContainer container) return container.canPlaceLiquid(null, level, pos, state, getFlowing());
        return state.isAir() || state.canBeReplaced() && !(state.getBlock() instanceof LiquidBlock && fluid.isEmpty());
    }

    /**
     * A replaced block is overwritten without the drop step Minecraft runs first, so nothing the
     * fluid washes away drops as items.
     */
    protected void spreadTo(LevelAccessor level, BlockPos pos, BlockState blockState, Direction direction, FluidState state) {
        if (blockState.getBlock() instanceof LiquidBlockContainer container) container.placeLiquid(level, pos, blockState, state);
        else level.setBlock(pos, state.createLegacyBlock(), Block.UPDATE_ALL);
    }
}
