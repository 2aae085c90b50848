// Stand-in for Minecraft's empty fluid.
package net.minecraft.world.level.material;

import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public final class EmptyFluid extends Fluid {
    @Override public Item getBucket() { return Items.AIR; }
    @Override public boolean isSource(FluidState state) { return false; }
    @Override public int getAmount(FluidState state) { return 0; }
    @Override public BlockState createLegacyBlock(FluidState state) { return Blocks.AIR.defaultBlockState(); }
    @Override public boolean isEmpty() { return true; }
}
