/*
 * Tests spring veins filling basins with hot water. The checks cover refilling a basin after it is
 * emptied, mixing two veins' water, giving a long vein one profile, and a decorative slab that
 * shows the tone only while hot water is next to it. assertProfile compares fluid type, profile
 * signature and the block's tone for each cell in a box.
 */
package jp.ixtator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

class HotWaterTest {
    static final MinecraftServer SERVER = Servers.start();
    static final ServerLevel LEVEL = SERVER.overworld();
    static { Servers.join(SERVER, GameType.SURVIVAL, new BlockPos(30100, 220, 30000)); }

    /**
     * Checks every cell in the inclusive box from..to: it must hold hot-water fluid with exactly
     * the expected profile signature and tone.
     */
    static void assertProfile(WaterProfile expected, BlockPos from, BlockPos to) {
        for (BlockPos p : BlockPos.betweenClosed(from, to)) {
            assertTrue(Ponds.ixtator(LEVEL.getFluidState(p)), "hot water at " + p);
            assertEquals(expected.signature(), Ponds.at(LEVEL, p).signature(), "profile at " + p);
            assertEquals(expected.tone(), LEVEL.getBlockState(p).getValue(IxtatorFluid.TONE), "tone at " + p);
        }
    }

    @Test
    void veinFillsItsBasinAndEmitsAgainWhenEmptied() {
        BlockPos vein = new BlockPos(30000, 200, 30000);
        // The basin is the 3×3 layer directly above the vein, so the whole layer must fill within
        // 100 ticks. It must fill again after being set to air.
        Servers.basin(LEVEL, vein.offset(-1, 1, -1), vein.offset(1, 1, 1));
        LEVEL.setBlock(vein, IxtatorMod.SPRING_VEIN.defaultBlockState(), Block.UPDATE_ALL);
        Servers.tick(SERVER, 100);
        assertProfile(Springs.sample(LEVEL, vein), vein.offset(-1, 1, -1), vein.offset(1, 1, 1));
        Servers.fill(LEVEL, vein.offset(-1, 1, -1), vein.offset(1, 1, 1), Blocks.AIR.defaultBlockState());
        assertTrue(LEVEL.getFluidState(vein.above()).isEmpty());
        Servers.tick(SERVER, 100);
        assertProfile(Springs.sample(LEVEL, vein), vein.offset(-1, 1, -1), vein.offset(1, 1, 1));
    }

    @Test
    void twoVeinsMeetingInOneBasinMixTheirWater() {
        BlockPos a = new BlockPos(30100, 200, 30000), b = a.offset(6, 0, 0);
        Servers.basin(LEVEL, a.above(), b.above());
        LEVEL.setBlock(a, IxtatorMod.SPRING_VEIN.defaultBlockState(), Block.UPDATE_ALL);
        LEVEL.setBlock(b, IxtatorMod.SPRING_VEIN.defaultBlockState(), Block.UPDATE_ALL);
        Servers.tick(SERVER, 200);
        WaterProfile mixed = WaterProfile.mix(List.of(Springs.sample(LEVEL, a), Springs.sample(LEVEL, b)));
        // The two veins must differ, or the mixed profile would prove nothing. Every cell of the
        // shared basin above them must hold the mix.
        assertFalse(Springs.sample(LEVEL, a).signature().equals(Springs.sample(LEVEL, b).signature()));
        assertProfile(mixed, a.above(), b.above());
    }

    @Test
    void aLongVeinIsOneSourceWhereverItIsSampled() {
        BlockPos west = new BlockPos(30300, 200, 30000), east = west.offset(39, 0, 0);
        // A 40-block line of vein blocks, encased in stone, must give the same sample at both
        // ends.
        Servers.fill(LEVEL, west.offset(-1, -1, -1), east.offset(1, 1, 1), Blocks.STONE.defaultBlockState());
        Servers.fill(LEVEL, west, east, IxtatorMod.SPRING_VEIN.defaultBlockState());
        assertEquals(Springs.sample(LEVEL, west).signature(), Springs.sample(LEVEL, east).signature());
    }

    @Test
    void decorativeSlabShowsTheToneBesideHotWaterAndDriesWithoutIt() {
        BlockPos water = new BlockPos(30200, 200, 30000), slab = water.east();
        Servers.basin(LEVEL, water, slab);
        LEVEL.setBlock(slab, ((BlockItem) IxtatorContent.WHITE_FLOOR).getBlock().defaultBlockState(), Block.UPDATE_ALL);
        WaterProfile iron = IxtatorContent.testWater(5, 43.5);
        // pour must report success. Within 40 ticks the slab shows non-source decorative flow with
        // the poured water's tone, and 40 ticks after the water is removed the slab is dry.
        assertTrue(Ponds.pour(LEVEL, water, iron));
        Servers.tick(SERVER, 40);
        FluidState surface = LEVEL.getFluidState(slab);
        assertEquals(IxtatorContent.DECORATIVE_FLOW, surface.getType());
        assertEquals(iron.tone(), surface.getValue(IxtatorFluid.TONE));
        assertFalse(surface.isSource());
        LEVEL.setBlock(water, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        Servers.tick(SERVER, 40);
        assertTrue(LEVEL.getFluidState(slab).isEmpty());
    }
}
