/*
 * Runs the mod's built-in integration checks in a separate server process. It also checks that
 * spring names, poured pools and game time persist across a save and a second start on the same
 * world folder.
 */
package jp.ixtator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

class SavedWorldTest {
    /**
     * Closing stdin gives the server console no input. All output is read before waitFor, so a
     * full pipe cannot stall the child, and the exit code must be 0, with the output shown on
     * failure.
     */
    static String run(Path world, String mode) throws Exception {
        Process server = StartTest.java("net.minecraft.server.Main", world, "-Dixtator.checks=" + mode);
        server.getOutputStream().close();
        String out = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, server.waitFor(), out);
        return out;
    }

    @Test
    void integrationChecksPassOnAFreshWorldAndAgainAfterTheRestart() throws Exception {
        Path world = Servers.folder();
        String first = run(world, "true");
        // Each marker must end a line of the first run's output.
        for (String pass : new String[]{"BATH_CHECKS_PASS", "BUCKET_INTERACTION_CHECKS_PASS", "EGG_INTERACTION_CHECKS_PASS", "GENERATION_CHECKS_PASS",
                "RELEASE_CHECKS_PASS", "REVISION_CHECKS_PASS", "IXTATOR_UPDATE_CHECKS_PASS", "IXTATOR_INTEGRATION_CHECKS_PASS"})
            assertTrue(first.contains(pass + "\n"), pass);
        // A second process on the same folder, this time with checks set to saved.
        assertTrue(run(world, "saved").contains("BATH_SAVED_CHECKS_PASS\n"));
    }

    @Test
    void springNamesPoolsAndTimeSurviveARestart() throws Exception {
        Path world = Servers.folder();
        MinecraftServer before = Servers.start(world);
        BlockPos pool = new BlockPos(36000, 200, 36000);
        Servers.basin(before.overworld(), pool, pool);
        WaterProfile water = IxtatorContent.testWater(3, 41.0);
        Ponds.pour(before.overworld(), pool, water);
        String name = IxtatorData.get(before.overworld()).assignName(water);
        Servers.tick(before, 30);
        long time = before.overworld().getGameTime();
        // Saved before the second server starts on the same folder. That server must then report
        // the same name, pool signature and game time.
        before.saveAll();

        ServerLevel after = Servers.start(world).overworld();
        assertEquals(name, IxtatorData.get(after).assignName(water));
        assertEquals(water.signature(), Ponds.at(after, pool).signature());
        assertEquals(time, after.getGameTime());
    }
}
