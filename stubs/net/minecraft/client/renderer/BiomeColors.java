// Stand-in for Minecraft's client biome colour blending.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.block.*;
import net.minecraft.core.*;

public final class BiomeColors {
    /** The RGB average of the biome water colours of the 5x5 columns around the position. */
    public static int getAverageWaterColor(BlockAndTintGetter level, BlockPos pos) {
        int r = 0, g = 0, b = 0;
        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
            int c = level.getBiome(new BlockPos(pos.getX() + dx, pos.getY(), pos.getZ() + dz)).value().getWaterColor();
            r += c >> 16 & 255; g += c >> 8 & 255; b += c & 255;
        }
        return (r / 25 & 255) << 16 | (g / 25 & 255) << 8 | b / 25 & 255;
    }
}
