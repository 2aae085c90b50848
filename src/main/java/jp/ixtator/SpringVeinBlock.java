/*
 * Block for a spring vein that, when ticked, pours from its spring into the first open side
 * neighbour. Placing the block or changing any neighbour schedules a tick 20 game ticks later, and
 * random ticks run the same emit.
 */
package jp.ixtator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.redstone.Orientation;

public final class SpringVeinBlock extends Block {
    public SpringVeinBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, Orientation orientation, boolean moving) {
        if (level instanceof ServerLevel server) server.scheduleTick(pos, this, 20);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
        // The tick is skipped when the old state was already this block, so a state change in
        // place does not queue another tick.
        if (level instanceof ServerLevel server && !oldState.is(this)) server.scheduleTick(pos, this, 20);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { emit(level, pos); }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { emit(level, pos); }

    static boolean emit(ServerLevel level, BlockPos pos) {
        // Checks the four horizontal sides and then up, never down. The first loaded side that is
        // air, or replaceable with no fluid, receives the profile sampled for this vein. A side
        // that already holds a fluid accepted by Ponds.ixtator stops the whole check.
        for (Direction d : new Direction[]{Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST, Direction.UP}) {
            BlockPos p = pos.relative(d);
            if (!level.hasChunkAt(p)) continue;
            if (Ponds.ixtator(level.getFluidState(p))) return false;
            if (level.getBlockState(p).isAir() || level.getBlockState(p).canBeReplaced() && level.getFluidState(p).isEmpty())
                return Ponds.pour(level, p, Springs.sample(level, pos));
        }
        return false;
    }
}
