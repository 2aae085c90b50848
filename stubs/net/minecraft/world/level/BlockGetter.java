// Stand-in for Minecraft's read access to blocks.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.material.*;

public interface BlockGetter extends LevelHeightAccessor {
    BlockState getBlockState(BlockPos pos);
    default FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }
    /**
     * Null by default here; abstract in Minecraft.
     */
    default BlockEntity getBlockEntity(BlockPos pos) { return null; }
}
