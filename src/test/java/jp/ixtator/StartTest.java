/*
 * Starts the net.minecraft.server.Main entry point in a child JVM and checks that the console scan
 * command answers. It also checks that the mod's blocks, items and other registry entries exist
 * after a server starts.
 */
package jp.ixtator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;

class StartTest {
    /**
     * Uses the test JVM's own java binary and class path. The -D properties go before -cp so they
     * reach the child JVM, and stderr is merged into stdout so a single read sees both.
     */
    static Process java(String main, Path world, String... properties) throws IOException {
        List<String> command = new java.util.ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Djava.awt.headless=true"));
        command.addAll(List.of(properties));
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), main, "--world", world.toString()));
        return new ProcessBuilder(command).redirectErrorStream(true).start();
    }

    @Test
    void dedicatedServerStartsTheModAndAnswersTheConsole() throws Exception {
        Process server = java("net.minecraft.server.Main", Servers.folder());
        // The scan runs first and stop then ends the server; closing stdin marks the end of
        // console input.
        server.getOutputStream().write("ixtator_scan 0 0\nstop\n".getBytes(StandardCharsets.UTF_8));
        server.getOutputStream().close();
        String out = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, server.waitFor(), out);
        // (?s) lets . cross newlines, so the scan line may sit anywhere in the output. It must
        // still give digits for blocks and non-blank first and depth values.
        assertTrue(out.matches("(?s).*IXTATOR_SCAN x=0 z=0 blocks=\\d+ first=\\S+.* depth=\\S+.*"), out);
    }

    @Test
    void modContentIsRegistered() {
        // Started only so the mod's registrations have run; the returned server is not used.
        Servers.start();
        for (String id : List.of("water", "spring_vein", "analysis_table", "egg_basket", "white_floor_slab", "bath_duck"))
            assertNotNull(BuiltInRegistries.BLOCK.getValue(IxtatorContent.id(id)), id);
        for (String id : List.of("bucket", "source_finder", "ixtator_compass", "ixtator_egg", "red_wall_tile"))
            assertNotNull(BuiltInRegistries.ITEM.getValue(IxtatorContent.id(id)), id);
        assertNotNull(BuiltInRegistries.FLUID.getValue(IxtatorContent.id("flowing_water")));
        assertNotNull(BuiltInRegistries.MOB_EFFECT.getValue(IxtatorContent.id("beauty")));
        assertNotNull(BuiltInRegistries.PARTICLE_TYPE.getValue(IxtatorContent.id("water_jet")));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(IxtatorContent.id("ixtator")));
        assertNotNull(BuiltInRegistries.FEATURE_TYPE.getValue(IxtatorMod.VEIN_ID));
        assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(IxtatorContent.id("egg_basket")));
    }
}
