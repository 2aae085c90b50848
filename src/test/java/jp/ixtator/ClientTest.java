/*
 * Client-side tests on a started single-player client with the default seed. The tick helper
 * advances the integrated server and the client together. One test checks the fluid tint that hot
 * water gets from its tone property. The other switches a wall shower on and off and checks where
 * its particles appear.
 */
package jp.ixtator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderingRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.main.Main;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

class ClientTest {
    /**
     * One client is started for the whole class in the shared test folder. Its integrated server
     * is driven by hand through tick.
     */
    static final Minecraft CLIENT = Main.startClient(Servers.folder(), MinecraftServer.DEFAULT_SEED);

    /**
     * Runs one server tick and then one client tick per step, so blocks set on the server reach
     * the client before it draws particles. It returns the client's live particle list.
     */
    static List<Particle> tick(int ticks) {
        for (int i = 0; i < ticks; i++) { CLIENT.getSingleplayerServer().tickServer(); CLIENT.tick(); }
        return CLIENT.particleEngine.getParticles();
    }

    @Test
    void hotWaterIsTintedByItsTone() {
        BlockPos pos = CLIENT.player.blockPosition();
        BlockTintSource tint = FluidRenderingRegistry.get(IxtatorContent.FLOWING).tintSource();
        // Still and decorative flowing hot water must use the same registered rendering handler.
        assertEquals(FluidRenderingRegistry.get(IxtatorContent.STILL), FluidRenderingRegistry.get(IxtatorContent.DECORATIVE_FLOW));
        // Tone 3 must map to one fixed ARGB colour. Water at the default tone falls back to the
        // biome's average water colour, made fully opaque by setting the alpha byte.
        assertEquals(0xAAA3D0C3, tint.colorInWorld(IxtatorContent.WATER.defaultBlockState().setValue(IxtatorFluid.TONE, 3), CLIENT.level, pos));
        assertEquals(BiomeColors.getAverageWaterColor(CLIENT.level, pos) | 0xFF000000,
                tint.colorInWorld(IxtatorContent.WATER.defaultBlockState(), CLIENT.level, pos));
    }

    @Test
    void switchedOnShowerSendsJetsDownToTheFloor() {
        ServerLevel level = CLIENT.getSingleplayerServer().overworld();
        // The floor is three blocks east of the player with one clear block above it. The shower
        // sits two above the floor, facing north from a stone wall on its south side.
        BlockPos floor = CLIENT.player.blockPosition().offset(3, 0, 0), shower = floor.above(2);
        level.setBlock(floor, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(floor.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(shower.south(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(shower, BathContent.SHOWER.defaultBlockState().setValue(BathFixture.FACING, Direction.NORTH).setValue(BathFixture.ON, true), Block.UPDATE_ALL);
        List<Particle> jets = tick(20);
        assertTrue(jets.size() > 3);
        // Every jet must stay within 0.2 of the shower's centre column and fall between the top of
        // the floor and the top of the shower block.
        for (Particle p : jets) assertTrue(Math.abs(p.x() - shower.getX() - 0.5) < 0.2 && p.y() >= floor.getY() + 1 && p.y() < shower.getY() + 1, p.x() + " " + p.y());
        // After the shower is switched off, no particles may remain after 20 ticks. Every jet must
        // therefore expire within that time, and no new ones may start.
        level.setBlock(shower, level.getBlockState(shower).setValue(BathFixture.ON, false), Block.UPDATE_ALL);
        assertEquals(List.of(), tick(20));
    }
}
