// Stand-in for Minecraft's client block tint source.
package net.minecraft.client.color.block;

import java.util.Set;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public interface BlockTintSource {
    int color(BlockState state);
    int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos);
    Set<Property<?>> relevantProperties();
}
