/*
 * Checks the ixtator_scan command against the vein generator's own plan. It scans an off-centre
 * point in a chunk planned as an outlet and expects veins reported at that chunk's centre. It then
 * scans a plains chunk and an ocean chunk and expects nothing.
 */
package jp.ixtator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

class GenerationTest {
    @Test
    void scanReportsPlannedVeinsAndNoneOnPlainsOrOcean() {
        MinecraftServer server = Servers.start();
        ServerLevel level = server.overworld();
        BlockPos mountain = level.findClosestBiome3d(SpringVeinFeature::mountain, new BlockPos(0, 130, 0), 6400, 32, 64).getFirst();
        Map<Long, Boolean> plan = SpringVeinFeature.plan(level, level.getChunkSource().getGenerator(),
                Math.floorDiv(mountain.getX(), 256), Math.floorDiv(mountain.getZ(), 256));
        long outlet = plan.entrySet().stream().filter(Map.Entry::getValue).findFirst().orElseThrow().getKey();
        // The point is offset by 3 and 12 inside the chunk, so expecting x - 3 + 8 and z - 12 + 8
        // shows that the scan reports the chunk centre, whatever point in the chunk is given.
        int x = (int) (outlet >> 32) * 16 + 3, z = (int) outlet * 16 + 12;
        String found = Servers.command(server, "ixtator_scan " + x + " " + z).getFirst();
        assertTrue(found.matches("IXTATOR_SCAN x=" + x + " z=" + z + " blocks=[1-9]\\d* first=" + (x - 3 + 8) + " \\d+ " + (z - 12 + 8) + " depth=\\d+\\.\\.\\d+"), found);

        for (ResourceKey<Biome> flat : List.of(Biomes.PLAINS, Biomes.OCEAN)) {
            BlockPos centre = null;
            // Walks chunk centres in rows of 64, index i giving chunk (i % 64, i / 64); i = 65,
            // for example, gives (24, 64, 24). The loop has no upper bound and ends only when the
            // biome is found.
            for (int i = 0; centre == null; i++) {
                BlockPos p = new BlockPos((i % 64) * 16 + 8, 64, (i / 64) * 16 + 8);
                if (level.getBiome(p).is(flat)) centre = p;
            }
            assertEquals("IXTATOR_SCAN x=" + centre.getX() + " z=" + centre.getZ() + " blocks=0 first=none depth=none",
                    Servers.command(server, "ixtator_scan " + centre.getX() + " " + centre.getZ()).getFirst());
        }
    }
}
