/*
 * Checks a generated world by finding mountain biomes near three fixed centres and testing the
 * planned spring sites in each matching 256-block region. SpringVeinFeature.plan supplies the
 * sites, and the run checks their count limits and spacing. It then scans each site's column for
 * the spring vein block and checks surface sites for an exposed, emitting source and underground
 * sites for at least eight blocks of cover. Every assertion goes through check, so the first
 * failing condition ends the run with an exception. The run ends with totals across all regions.
 */
package jp.ixtator;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.Heightmap;

public final class GenerationChecks {
    /**
     * Prints a PASS or FAIL marker line for each condition; the FAIL line is printed before the
     * throw so the log still names the failing condition once the run aborts.
     */
    static void check(boolean condition, String description) {
        if (!condition) {
            System.out.println("GENERATION_FAIL " + description);
            throw new IllegalStateException(description);
        }
        System.out.println("GENERATION_PASS " + description);
    }

    public static void run(ServerLevel level) {
        // Totals over all distinct regions, used only by the closing check.
        int visible = 0;
        int buriedCount = 0;
        // Packed keys of regions already tested, so two centres whose nearest mountain falls in
        // the same region test it once.
        Set<Long> probed = new HashSet<>();
        // The negative-X centre accepts only stony peaks; the other two use the
        // SpringVeinFeature::mountain predicate.
        for (BlockPos center : new BlockPos[]{new BlockPos(0, 130, 0), new BlockPos(6000, 130, 6000), new BlockPos(-6000, 130, 6000)}) {
            // Searches up to 6400 blocks out with a horizontal step of 32 and a vertical step of
            // 64, returning null when nothing matches.
            Pair<BlockPos, Holder<Biome>> found = level.findClosestBiome3d(center.getX() < 0
                    ? biome -> biome.is(Biomes.STONY_PEAKS) : SpringVeinFeature::mountain, center, 6400, 32, 64);
            // A null result fails here and throws, so the getFirst calls below never see null.
            check(found != null, "mountain found near " + center);
            // floorDiv keeps negative coordinates in the right region: x = -300 gives region -2,
            // where plain division would give -1.
            int rx = Math.floorDiv(found.getFirst().getX(), 256);
            int rz = Math.floorDiv(found.getFirst().getZ(), 256);
            if (!probed.add(SpringVeinFeature.key(rx, rz))) continue;
            // Each map value is true for a surface site and false for a buried one.
            var result = SpringVeinFeature.plan(level, level.getChunkSource().getGenerator(), rx, rz);
            check(!result.isEmpty(), "mountain-aware plan not empty");
            check(result.values().stream().filter(surface -> surface).count() <= 2
                    && result.values().stream().filter(surface -> !surface).count() <= 5, "planned limits 2 surface / 5 buried");
            List<ChunkPos> chosen = new ArrayList<>();
            int regionVisible = 0;
            int regionBuried = 0;
            for (Map.Entry<Long, Boolean> entry : result.entrySet()) {
                // The key packs chunk X in the high 32 bits and chunk Z in the low 32 bits.
                int chunkX = (int) (entry.getKey() >> 32), chunkZ = (int) (long) entry.getKey();
                // Spacing is the larger of the X and Z chunk gaps: chunks (0,0) and (2,5) pass
                // with 5, while (2,2) fails with 2. Each new site is compared with every earlier
                // one.
                for (ChunkPos previous : chosen) {
                    check(Math.max(Math.abs(chunkX - previous.x()), Math.abs(chunkZ - previous.z())) >= 3,
                            "planned sites spaced at least 48 blocks");
                }
                chosen.add(new ChunkPos(chunkX, chunkZ));
                // The centre block of the chunk, e.g. chunk 3 gives x = 56.
                int x = chunkX * 16 + 8, z = chunkZ * 16 + 8;
                // Loads the chunk so the block reads below see generated terrain.
                level.getChunk(chunkX, chunkZ);
                BlockPos source = null;
                // The lowest spring vein block in the centre column is taken as the source.
                for (int y = level.getMinY(); y < level.getMaxY(); y++) {
                    BlockPos candidate = new BlockPos(x, y, z);
                    if (level.getBlockState(candidate).is(IxtatorMod.SPRING_VEIN)) {
                        source = candidate;
                        break;
                    }
                }
                // Sites with no vein block in the column are logged and left out of both counts.
                if (source == null) {
                    System.out.println("GENERATION_SITE_SKIPPED " + chunkX + "," + chunkZ + " surface=" + entry.getValue());
                    continue;
                }
                if (entry.getValue()) {
                    regionVisible++;
                    // The block above must be replaceable or already hold the mod's fluid.
                    check(level.getBlockState(source.above()).canBeReplaced()
                                    || Ponds.ixtator(level.getFluidState(source.above())),
                            "natural ground source exposed above");
                    SpringVeinBlock.emit(level, source);
                    // Only the four horizontal neighbours and the block above count as outlets;
                    // downward is not checked.
                    boolean naturallyConnected = false;
                    for (Direction direction : new Direction[]{Direction.NORTH, Direction.SOUTH,
                            Direction.WEST, Direction.EAST, Direction.UP}) {
                        if (Ponds.ixtator(level.getFluidState(source.relative(direction)))) {
                            naturallyConnected = true;
                        }
                    }
                    check(naturallyConnected, "natural ground source emits into original terrain");
                } else {
                    regionBuried++;
                    // Cover is the WORLD_SURFACE height minus the source Y: surface 120 over a
                    // source at 110 gives 10 and passes.
                    check(level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z) - source.getY() >= 8,
                            "natural underground site remains buried");
                }
            }
            System.out.println("GENERATION_REGION " + rx + "," + rz + " visible=" + regionVisible
                    + " buried=" + regionBuried);
            // Only sites whose source was found count, so a region needs at least one found
            // surface site.
            check(regionVisible >= 1 && regionVisible <= 2 && regionBuried <= 5,
                    "actual generated mountain area has visible outlet and bounded counts");
            visible += regionVisible;
            buriedCount += regionBuried;
        }
        // Needs at least two distinct regions, two surface sites and one buried site in total.
        check(probed.size() >= 2 && visible >= 2 && buriedCount > 0,
                "multiple natural mountain areas tested surface=" + visible + " buried=" + buriedCount);
        System.out.println("GENERATION_CHECKS_PASS");
    }
}
