/*
 * World-generation feature that places spring veins in windswept and stony-peaks mountains. Chunks
 * are grouped into regions of 16x16 chunks. For each region and level, plan picks a seeded,
 * spaced-out set of chunks and marks one or two of them for a surface vein and the rest for a
 * buried vein. place looks up its chunk in that plan and calls placeAt at the chunk centre, which
 * finds the ground and writes either a single surface block or a small cluster embedded in stone.
 */
package jp.ixtator;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.feature.Feature;

public final class SpringVeinFeature implements Feature {
    public static final MapCodec<SpringVeinFeature> CODEC = MapCodec.unit(SpringVeinFeature::new);

    @Override
    public MapCodec<SpringVeinFeature> codec() { return CODEC; }

    /**
     * Stores plans per level, keyed by region. The outer map is accessed only under
     * synchronization and each inner map is concurrent, so plan can be called from several
     * threads.
     */
    private static final Map<ServerLevel, ConcurrentHashMap<Long, Map<Long, Boolean>>> CACHE =
            Collections.synchronizedMap(new WeakHashMap<>());

    static boolean mountain(Holder<Biome> biome) {
        return biome.is(Biomes.WINDSWEPT_FOREST)
                || biome.is(Biomes.WINDSWEPT_HILLS)
                || biome.is(Biomes.WINDSWEPT_GRAVELLY_HILLS)
                || biome.is(Biomes.STONY_PEAKS);
    }

    /**
     * Packs chunk x into the high 32 bits and z into the low 32 bits. Masking z keeps a negative z
     * from flipping the high bits; for example, key(1, -1) is 0x1FFFFFFFF.
     */
    static long key(int cx, int cz) { return ((long) cx << 32) ^ (cz & 0xffffffffL); }

    static Map<Long, Boolean> plan(WorldGenLevel level, ChunkGenerator generator, int rx, int rz) {
        ConcurrentHashMap<Long, Map<Long, Boolean>> cache;
        synchronized (CACHE) { cache = CACHE.computeIfAbsent(level.getLevel(), ignored -> new ConcurrentHashMap<>()); }
        // Once more than 256 regions are cached, the level's whole cache is dropped. Each plan is
        // rebuilt identically from the seed when needed again.
        if (cache.size() > 256) cache.clear();
        return cache.computeIfAbsent(key(rx, rz), ignored -> {
            RandomState randomState = level.getLevel().getChunkSource().randomState();
            // Biomes and heights come from the generator rather than from chunks, so the plan does
            // not depend on which chunks already exist.
            BiomeResolver resolver = generator.getBiomeSource().createUncachedResolver(randomState);
            BiomeManager biomes = new BiomeManager(resolver, BiomeManager.obfuscateSeed(level.getSeed()));
            ArrayList<ChunkPos> eligible = new ArrayList<>();
            // Collect dry mountain chunks above sea level in this 16x16-chunk region,
            // skipping its border chunks; heights come from the generator itself.
            for (int dx = 1; dx < 15; dx++) for (int dz = 1; dz < 15; dz++) {
                int cx = rx * 16 + dx, cz = rz * 16 + dz, x = (cx << 4) + 8, z = (cz << 4) + 8;
                int y = generator.getBaseHeight(x, z, Heightmap.Types.WORLD_SURFACE_WG, level, randomState) - 1;
                if (y >= generator.getSeaLevel() + 4
                        && generator.getBaseColumn(x, z, level, randomState).getBlock(y).getFluidState().isEmpty()
                        && mountain(biomes.getBiome(x, y, z))) eligible.add(new ChunkPos(cx, cz));
            }
            // Seeding from the world seed and the region coordinates makes the shuffle, and
            // therefore the plan, the same every time the region is computed.
            Collections.shuffle(eligible, new Random(level.getSeed() ^ (rx * 341873128712L) ^ (rz * 132897987541L) ^ 0x4f4e53454eL));
            var chosen = new LinkedHashMap<Long, Boolean>(); var positions = new ArrayList<ChunkPos>();
            // A region with fewer than 24 eligible chunks gets one surface vein; any other region
            // gets two.
            int visibleGoal = eligible.size() < 24 ? 1 : 2;
            for (var c : eligible) {
                // Skips any chunk within Chebyshev distance 2 of a chunk already chosen. The first
                // visibleGoal picks map to true (surface) and later ones to false (buried), and
                // picking stops at visibleGoal plus 5. For example, 30 eligible chunks give at
                // most 7 picks, with the first 2 on the surface.
                if (positions.stream().anyMatch(position -> Math.max(Math.abs(position.x() - c.x()), Math.abs(position.z() - c.z())) < 3)) continue;
                chosen.put(key(c.x(), c.z()), positions.size() < visibleGoal); positions.add(c); if (positions.size() >= visibleGoal + 5) break;
            }
            return Collections.unmodifiableMap(chosen);
        });
    }

    @Override
    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        int cx = origin.getX() >> 4, cz = origin.getZ() >> 4;
        // floorDiv keeps negative chunks in the right region, so chunk -1 falls in region -1, not
        // 0. A null result means this chunk is not in the plan.
        Boolean surface = plan(level, generator, Math.floorDiv(cx, 16), Math.floorDiv(cz, 16)).get(key(cx, cz));
        if (surface == null) return false;
        // If the centre column already holds a vein, nothing is placed again.
        for (int y = level.getMinY(); y < level.getMaxY(); y++)
            if (level.getBlockState(new BlockPos((cx << 4) + 8, y, (cz << 4) + 8)).is(IxtatorMod.SPRING_VEIN)) return false;
        // Placement uses the chunk's centre column, not the x and z of the feature origin.
        boolean placed = placeAt(level, generator, random, new BlockPos((cx << 4) + 8, origin.getY(), (cz << 4) + 8), surface);
        // Prints only when the ixtator.checks system property is true.
        if (Boolean.getBoolean("ixtator.checks") && surface) System.out.println("SURFACE_GENERATION " + cx + "," + cz + " placed=" + placed);
        return placed;
    }

    boolean placeVein(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        return placeAt(level, generator, random, origin, true);
    }

    static boolean ground(BlockState state) {
        return state.is(BlockTags.STONE_ORE_REPLACEABLES) || state.is(BlockTags.DEEPSLATE_ORE_REPLACEABLES)
                || state.is(BlockTags.DIRT) || state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.PODZOL)
                || state.is(Blocks.MYCELIUM) || state.is(Blocks.GRAVEL) || state.is(Blocks.SAND);
    }

    static boolean natural(BlockState state) {
        return state.isAir() || ground(state) || state.is(Blocks.SNOW_BLOCK) || state.is(Blocks.SNOW)
                || state.is(BlockTags.LEAVES) || state.canBeReplaced() && state.getFluidState().isEmpty();
    }

    boolean placeAt(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin, boolean visible) {
        int surface = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, origin.getX(), origin.getZ());
        // Walks down from the generation surface until the block below is ground, passing cover
        // such as leaves or snow; top is that ground block.
        for (; surface > level.getMinY() + 1; surface--) {
            BlockState ground = level.getBlockState(new BlockPos(origin.getX(), surface - 1, origin.getZ()));
            if (ground(ground)) break;
        }
        BlockPos top = new BlockPos(origin.getX(), surface - 1, origin.getZ());
        if (!mountain(level.getBiome(top))) {
            if (Boolean.getBoolean("ixtator.checks") && visible)
                System.out.println("SURFACE_SKIP_BIOME " + top + " " + level.getBiome(top));
            return false;
        }
        // A surface vein is written only where the level can be written and the block above is
        // replaceable and fluid-free, so the vein has an open outlet. The tick is scheduled so the
        // block emits 20 ticks later.
        if (visible) {
            BlockState outlet = level.getBlockState(top.above());
            if (!level.ensureCanWrite(top) || !outlet.canBeReplaced() || !outlet.getFluidState().isEmpty()) return false;
            level.setBlock(top, IxtatorMod.SPRING_VEIN.defaultBlockState(), Block.UPDATE_CLIENTS);
            level.scheduleTick(top, IxtatorMod.SPRING_VEIN, 20);
            return true;
        }
        boolean forest = level.getBiome(top).is(Biomes.WINDSWEPT_FOREST);
        // Sets the depth below the ground block: 8 to 64 in windswept forest, 8 to 28 elsewhere.
        int depth = 8 + random.nextInt(forest ? 57 : 21); int changed = 0;
        // Buried deposit: a vein block plus its horizontal neighbours, only inside stone.
        BlockPos center = top.below(depth); BlockState middle = level.getBlockState(center);
        // Nothing is written unless the centre block is stone or deepslate. Each horizontal
        // neighbour is added only if it is stone or deepslate too, giving one to five vein blocks.
        if (!middle.is(BlockTags.STONE_ORE_REPLACEABLES) && !middle.is(BlockTags.DEEPSLATE_ORE_REPLACEABLES)) return false;
        level.setBlock(center, IxtatorMod.SPRING_VEIN.defaultBlockState(), Block.UPDATE_CLIENTS); changed++;
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos p = center.relative(d); BlockState state = level.getBlockState(p);
            if (!state.is(BlockTags.STONE_ORE_REPLACEABLES) && !state.is(BlockTags.DEEPSLATE_ORE_REPLACEABLES)) continue;
            level.setBlock(p, IxtatorMod.SPRING_VEIN.defaultBlockState(), Block.UPDATE_CLIENTS); changed++;
        }
        return changed > 0;
    }
}
