// Stand-in for Minecraft's biome source: large seeded areas (jittered cells), each of one biome.
package net.minecraft.world.level.biome;

import net.minecraft.core.*;
import net.minecraft.world.level.levelgen.*;

public final class BiomeSource {
    public static final int CELL = 320;
    private final long seed;
    public BiomeSource(long seed) { this.seed = seed; }

    /**
     * Ignores the RandomState and the vertical coordinate, while Minecraft's biome sources sample
     * climate noise in three dimensions.
     */
    public BiomeResolver createUncachedResolver(RandomState state) { return (qx, qy, qz) -> getBiome(qx << 2, qz << 2); }

    static long hash(long seed, long a, long b) {
        long h = seed ^ a * 0x632BE59BD9B4E019L ^ b * 0x9E3779B97F4A7C15L;
        h = (h ^ h >>> 33) * 0xFF51AFD7ED558CCDL; h = (h ^ h >>> 33) * 0xC4CEB9FE1A85EC53L;
        return h ^ h >>> 33;
    }
    /** Centre of an area cell, jittered inside the cell. */
    public double[] centre(int cx, int cz) {
        long h = hash(seed, cx, cz);
        return new double[]{(cx + 0.15 + 0.7 * ((h & 0xFFFF) / 65536.0)) * CELL, (cz + 0.15 + 0.7 * ((h >>> 16 & 0xFFFF) / 65536.0)) * CELL};
    }
    public Holder<Biome> biomeOfCell(int cx, int cz) { return Biomes.WEIGHTED.get((int) Math.floorMod(hash(seed ^ 0x5EED, cx, cz), (long) Biomes.WEIGHTED.size())); }

    public Holder<Biome> getBiome(int x, int z) {
        int cx = Math.floorDiv(x, CELL), cz = Math.floorDiv(z, CELL), bx = 0, bz = 0; double best = Double.MAX_VALUE;
        for (int i = -1; i <= 1; i++) for (int j = -1; j <= 1; j++) {
            double[] c = centre(cx + i, cz + j); double d = (c[0] - x) * (c[0] - x) + (c[1] - z) * (c[1] - z);
            if (d < best) { best = d; bx = cx + i; bz = cz + j; }
        }
        return biomeOfCell(bx, bz);
    }
}
