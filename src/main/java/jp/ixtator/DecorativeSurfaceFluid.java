/*
 * Defines a display-only water variant whose level and tone come straight from its state; the
 * floor slab uses it for its decorative flow. Comparisons treat it as the same fluid as ixtator
 * still and flowing water, and when it must become a block it becomes ixtator water of the same
 * tone.
 */
package jp.ixtator;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.WaterFluid;

/** Visual-only fluid; it is never a source, has no bucket and never ticks. */
public final class DecorativeSurfaceFluid extends WaterFluid {
    /**
     * Both forms return this fluid, so any switch between source and flowing keeps the decorative
     * variant.
     */
    @Override public Fluid getFlowing() { return this; }
    @Override public Fluid getSource() { return this; }
    @Override public Item getBucket() { return Items.AIR; }
    @Override protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
        super.createFluidStateDefinition(builder);
        // Match IxtatorFluid so the legacy block keeps the water's tone.
        builder.add(LEVEL, IxtatorFluid.TONE);
    }
    @Override public boolean isSource(FluidState state) { return false; }
    /**
     * The amount is LEVEL itself, so a slab's FLOW_LEVEL of 5 to 8 maps directly to that height.
     */
    @Override public int getAmount(FluidState state) { return state.getValue(LEVEL); }
    @Override public boolean isSame(Fluid other) {
        // Fluid comparisons therefore treat it as ixtator water.
        return other == this || other == IxtatorContent.STILL || other == IxtatorContent.FLOWING;
    }
    @Override public BlockState createLegacyBlock(FluidState state) {
        return IxtatorContent.WATER.defaultBlockState().setValue(IxtatorFluid.TONE, state.getValue(IxtatorFluid.TONE));
    }
    @Override protected boolean canConvertToSource(ServerLevel level) { return false; }
    /**
     * An empty tick means the fluid never spreads, drains or changes on its own.
     */
    @Override public void tick(ServerLevel level, BlockPos pos, BlockState state, FluidState fluid) {}
}
