// Stand-in for Minecraft's read access to a world: chunks, biomes and heightmaps.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.levelgen.*;

public interface LevelReader extends BlockGetter {
    boolean hasChunkAt(BlockPos pos);
    Holder<Biome> getBiome(BlockPos pos);
    default boolean isClientSide() { return false; }
    /** The first y above the highest block that the heightmap counts. */
    default int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = getMaxY() - 1; y >= getMinY(); y--) if (type.counts(getBlockState(new BlockPos(x, y, z)))) return y + 1;
        return getMinY();
    }
}
