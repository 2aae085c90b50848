// Stand-in for Minecraft's client block-and-biome view used for tinting.
package net.minecraft.client.renderer.block;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;

public interface BlockAndTintGetter extends BlockGetter {
    Holder<Biome> getBiome(BlockPos pos);
}
