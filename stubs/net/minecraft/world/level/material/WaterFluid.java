// Stand-in for Minecraft's water fluid.
package net.minecraft.world.level.material;

import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public abstract class WaterFluid extends FlowingFluid {
    @Override public Fluid getFlowing() { return Fluids.FLOWING_WATER; }
    @Override public Fluid getSource() { return Fluids.WATER; }
    @Override public Item getBucket() { return Items.WATER_BUCKET; }
    @Override public boolean isSame(Fluid fluid) { return fluid == Fluids.WATER || fluid == Fluids.FLOWING_WATER; }
    /**
     * Always true here, while Minecraft lets the waterSourceConversion game rule turn off new
     * water sources.
     */
    @Override protected boolean canConvertToSource(ServerLevel level) { return true; }
    @Override public BlockState createLegacyBlock(FluidState state) { return Blocks.WATER.defaultBlockState().setValue(LiquidBlock.LEVEL, getLegacyLevel(state)); }

    public static class Source extends WaterFluid {
        @Override public boolean isSource(FluidState state) { return true; }
        @Override public int getAmount(FluidState state) { return 8; }
    }

    public static class Flowing extends WaterFluid {
        @Override protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) { super.createFluidStateDefinition(builder); builder.add(LEVEL); }
        @Override public boolean isSource(FluidState state) { return false; }
        @Override public int getAmount(FluidState state) { return state.getValue(LEVEL); }
    }
}
