// Stand-in for Minecraft's chunk generator: seeded terrain heights per biome area, layered columns, sea, and biome features.
package net.minecraft.world.level.chunk;

import java.util.*;
import java.util.concurrent.*;
import net.fabricmc.fabric.api.biome.v1.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.placement.*;

/**
 * Unlike Minecraft's abstract, density-noise generator, this concrete class makes height-field
 * terrain only, with one surface per column and no caves, overhangs, carvers or structures.
 */
public class ChunkGenerator {
    public static final int MIN_Y = -64, HEIGHT = 384, SEA_LEVEL = 63;
    private final long seed;
    private final BiomeSource biomeSource;
    private final Map<ResourceKey<PlacedFeature>, PlacedFeature> placed = new ConcurrentHashMap<>();

    public ChunkGenerator(long seed) { this.seed = seed; this.biomeSource = new BiomeSource(seed); }

    public BiomeSource getBiomeSource() { return biomeSource; }
    /**
     * Fixed at 63 rather than read from dimension settings as in Minecraft.
     */
    public int getSeaLevel() { return SEA_LEVEL; }

    private double lattice(long x, long z, long salt) {
        long h = seed ^ salt ^ x * 0x632BE59BD9B4E019L ^ z * 0x9E3779B97F4A7C15L;
        h = (h ^ h >>> 33) * 0xFF51AFD7ED558CCDL; h ^= h >>> 33;
        return (h & 0xFFFFFF) / (double) 0x800000 - 1.0;
    }
    private double noise(double x, double z, long salt) {
        long x0 = (long) Math.floor(x), z0 = (long) Math.floor(z);
        double fx = x - x0, fz = z - z0, sx = fx * fx * (3 - 2 * fx), sz = fz * fz * (3 - 2 * fz);
        double a = lattice(x0, z0, salt), b = lattice(x0 + 1, z0, salt), c = lattice(x0, z0 + 1, salt), d = lattice(x0 + 1, z0 + 1, salt);
        return a + (b - a) * sx + (c - a) * sz + (a - b - c + d) * sx * sz;
    }

    /** Height of the topmost solid block: each nearby area's height, weighted towards the nearest so borders slope. */
    public int surfaceY(int x, int z) {
        int cx = Math.floorDiv(x, BiomeSource.CELL), cz = Math.floorDiv(z, BiomeSource.CELL);
        double[] dist = new double[9]; Biome[] biome = new Biome[9]; double nearest = Double.MAX_VALUE;
        for (int i = 0; i < 9; i++) {
            double[] c = biomeSource.centre(cx + i / 3 - 1, cz + i % 3 - 1);
            dist[i] = Math.sqrt((c[0] - x) * (c[0] - x) + (c[1] - z) * (c[1] - z)); biome[i] = biomeSource.biomeOfCell(cx + i / 3 - 1, cz + i % 3 - 1).value();
            nearest = Math.min(nearest, dist[i]);
        }
        double relief = noise(x / 96.0, z / 96.0, 1) + 0.5 * noise(x / 32.0, z / 32.0, 2), sum = 0, weights = 0;
        for (int i = 0; i < 9; i++) {
            double w = Math.exp(-(dist[i] - nearest) / 20.0);
            sum += w * (biome[i].baseHeight() + biome[i].relief() * relief); weights += w;
        }
        return (int) Math.floor(sum / weights);
    }

    public BlockState blockAt(int x, int y, int z, int surface, Biome biome) {
        if (y == MIN_Y) return Blocks.BEDROCK.defaultBlockState();
        if (y > surface) return (y < SEA_LEVEL ? Blocks.WATER : Blocks.AIR).defaultBlockState();
        boolean underwater = surface < SEA_LEVEL - 1;
        if (y == surface) return (underwater && biome.topBlock() == Blocks.GRASS_BLOCK ? Blocks.DIRT : biome.topBlock()).defaultBlockState();
        if (y > surface - 4) return biome.fillerBlock().defaultBlockState();
        return (y < 0 ? Blocks.DEEPSLATE : Blocks.STONE).defaultBlockState();
    }

    /**
     * The heightmap type, level and random state are ignored: every type gets one above the higher
     * of terrain surface and water top, whereas Minecraft's ocean-floor types leave water out.
     */
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState state) { return Math.max(surfaceY(x, z), SEA_LEVEL - 1) + 1; }

    public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor level, RandomState state) {
        int surface = surfaceY(x, z); Biome biome = biomeSource.getBiome(x, z).value();
        return new NoiseColumn(y -> blockAt(x, y, z, surface, biome));
    }

    public void fillTerrain(LevelChunk chunk) {
        ChunkPos pos = chunk.getPos();
        for (int i = 0; i < 16; i++) for (int j = 0; j < 16; j++) {
            int x = pos.getMinBlockX() + i, z = pos.getMinBlockZ() + j, surface = surfaceY(x, z);
            Biome biome = biomeSource.getBiome(x, z).value();
            for (int y = MIN_Y; y <= Math.max(surface, SEA_LEVEL - 1); y++) chunk.setBlockState(new BlockPos(x, y, z), blockAt(x, y, z, surface, biome));
        }
    }

    /** Runs the placed features that the chunk's biomes carry, each with its own seeded random. */
    public void applyBiomeDecoration(WorldGenLevel level, LevelChunk chunk) {
        ChunkPos pos = chunk.getPos();
        Set<ResourceKey<PlacedFeature>> features = new LinkedHashSet<>();
        for (int i = 0; i < 4; i++) for (int j = 0; j < 4; j++) {
            Holder<Biome> biome = biomeSource.getBiome(pos.getMinBlockX() + i * 4 + 2, pos.getMinBlockZ() + j * 4 + 2);
            features.addAll(BiomeModifications.featuresOf(biome.key()));
        }
        int index = 0;
        // Unlike Minecraft, features are not ordered by generation step; they run in the order
        // gathered from the sixteen sample points above.
        for (ResourceKey<PlacedFeature> key : features) {
            RandomSource random = RandomSource.create(seed ^ pos.x() * 341873128712L ^ pos.z() * 132897987541L ^ index++ * 0x9E3779B97F4A7C15L);
            placed.computeIfAbsent(key, PlacedFeature::load).place(level, this, random, new BlockPos(pos.getMinBlockX(), 0, pos.getMinBlockZ()));
        }
    }
}
