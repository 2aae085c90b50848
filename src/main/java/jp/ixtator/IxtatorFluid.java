/*
 * Defines a water-like fluid whose states carry a TONE value that follows a per-position profile
 * stored in IxtatorData and resolved through Ponds. When the fluid spreads, the new cell takes the
 * profile of the cell it came from and is queued. On each tick a cell re-reads its profile,
 * recolours its block, and queues itself if a wet neighbour has a different signature.
 * HotWaterBlock copies TONE between block state and fluid state, so the value survives both
 * conversions.
 */
package jp.ixtator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.WaterFluid;

public abstract class IxtatorFluid extends WaterFluid {
    /**
     * Tones run from 0 to 7, and every tone written here comes from WaterProfile.tone(), so that
     * value must stay in range or setValue throws.
     */
    public static final IntegerProperty TONE = IntegerProperty.create("tone", 0, 7);

    @Override
    protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
        super.createFluidStateDefinition(builder);
        builder.add(TONE);
    }

    @Override public Fluid getFlowing() { return IxtatorContent.FLOWING; }
    @Override public Fluid getSource() { return IxtatorContent.STILL; }
    @Override public Item getBucket() { return IxtatorContent.BUCKET; }
    @Override public boolean isSame(Fluid fluid) { return fluid == IxtatorContent.STILL || fluid == IxtatorContent.FLOWING; }
    /**
     * This is always true, so new sources form between existing ones no matter what the level's
     * settings are.
     */
    @Override protected boolean canConvertToSource(ServerLevel level) { return true; }

    @Override
    public BlockState createLegacyBlock(FluidState state) {
        // IxtatorContent.WATER must declare both LEVEL and TONE, because setValue throws for a
        // property the block lacks.
        return IxtatorContent.WATER.defaultBlockState().setValue(LiquidBlock.LEVEL, getLegacyLevel(state))
                .setValue(TONE, state.getValue(TONE));
    }

    @Override protected FluidState getNewLiquid(ServerLevel level, BlockPos pos, BlockState state) {
        FluidState base = super.getNewLiquid(level, pos, state);
        WaterProfile profile = Ponds.at(level, pos);
        // Only the tone of the vanilla result is replaced. Ponds.at returns WaterProfile.PLAIN
        // when pos holds no ixtator fluid. It returns null when neither pos nor a neighbour has a
        // stored profile, and then the tone stays as computed.
        return Ponds.ixtator(base) && profile != null ? base.setValue(TONE, profile.tone()) : base;
    }

    @Override protected void spreadTo(LevelAccessor level, BlockPos pos, BlockState blockState,
            Direction direction, FluidState state) {
        if (level instanceof ServerLevel server) {
            // The parent is the cell the fluid flows out of, one step against direction. Its
            // profile is stored for pos before super.spreadTo places the block, so the stored
            // profile and the block's tone agree.
            WaterProfile parent = Ponds.at(server, pos.relative(direction.getOpposite()));
            if (parent != null) {
                IxtatorData.get(server).put(server, pos, parent);
                state = state.setValue(TONE, parent.tone());
            }
        }
        super.spreadTo(level, pos, blockState, direction, state);
        // The cell is queued after placement so that Ponds.tick can later merge it with any
        // differently profiled water it now touches.
        if (level instanceof ServerLevel server) Ponds.queue(server, pos);
    }

    @Override public void tick(ServerLevel level, BlockPos pos,
            BlockState blockState, FluidState state) {
        // caches a profile inherited from a neighbour before the fluid updates
        Ponds.at(level, pos);
        super.tick(level, pos, blockState, state);
        // super.tick may have drained or replaced the fluid, so the state is read again, and a
        // cell that lost its ixtator fluid has its stored profile dropped.
        if (!Ponds.ixtator(level.getFluidState(pos))) IxtatorData.get(level).remove(level, pos);
        else {
            WaterProfile profile = Ponds.at(level, pos);
            if (profile != null) Ponds.color(level, pos, profile);
        }
        if (Ponds.ixtator(level.getFluidState(pos))) {
            // A plain water neighbour resolves to WaterProfile.PLAIN, so touching ordinary water
            // can also queue the cell. One queued entry is enough because Ponds.tick rebuilds the
            // whole connected region, which is why the loop breaks.
            for (Direction direction : Direction.values()) {
                BlockPos neighbor = pos.relative(direction);
                if (Ponds.wet(level, neighbor)) {
                    WaterProfile mine = Ponds.at(level, pos);
                    WaterProfile other = Ponds.at(level, neighbor);
                    if (mine != null && other != null && !mine.signature().equals(other.signature())) {
                        Ponds.queue(level, pos);
                        break;
                    }
                }
            }
        }
    }

    public static final class Source extends IxtatorFluid {
        @Override public boolean isSource(FluidState state) { return true; }
        @Override public int getAmount(FluidState state) { return 8; }
    }

    public static final class Flowing extends IxtatorFluid {
        @Override
        protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
            super.createFluidStateDefinition(builder);
            // Only the flowing variant has LEVEL, which getAmount reads; the source state carries
            // TONE but no LEVEL.
            builder.add(LEVEL);
        }

        @Override public boolean isSource(FluidState state) { return false; }
        @Override public int getAmount(FluidState state) { return state.getValue(LEVEL); }
    }

    public static final class HotWaterBlock extends LiquidBlock {
        public HotWaterBlock(FlowingFluid fluid, BlockBehaviour.Properties properties) { super(fluid, properties); }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            super.createBlockStateDefinition(builder);
            builder.add(TONE);
        }

        @Override protected FluidState getFluidState(BlockState state) {
            // This is the inverse of createLegacyBlock: the block's TONE is copied onto the fluid
            // state that fluid ticks see.
            return super.getFluidState(state).setValue(TONE, state.getValue(TONE));
        }

        @Override public ItemStack pickupBlock(LivingEntity entity, LevelAccessor level,
                BlockPos pos, BlockState state) {
            // It returns an empty stack and leaves the block in place, so pickup takes nothing
            // out.
            return ItemStack.EMPTY;
        }
    }
}
