// Stand-in for Minecraft's biome manager: block positions to quarter-resolution biomes.
package net.minecraft.world.level.biome;

import net.minecraft.core.*;

public final class BiomeManager {
    private final BiomeResolver resolver; private final long seed;
    public BiomeManager(BiomeResolver resolver, long seed) { this.resolver = resolver; this.seed = seed; }
    public static long obfuscateSeed(long seed) { long h = seed * 0x9E3779B97F4A7C15L; return h ^ (h >>> 31); }
    /**
     * A plain shift with the seed unused, unlike Minecraft's seeded jittered lookup.
     */
    public Holder<Biome> getBiome(int x, int y, int z) { return resolver.getNoiseBiome(x >> 2, y >> 2, z >> 2); }
}
