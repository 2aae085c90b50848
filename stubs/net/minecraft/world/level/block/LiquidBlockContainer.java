// Stand-in for Minecraft's blocks that can hold a fluid (waterlogging).
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.material.*;

public interface LiquidBlockContainer {
    boolean canPlaceLiquid(LivingEntity entity, BlockGetter level, BlockPos pos, BlockState state, Fluid fluid);
    boolean placeLiquid(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluid);
}
