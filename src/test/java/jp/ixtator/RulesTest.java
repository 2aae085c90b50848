/*
 * Checks the spring-water rules against one server shared by all tests. It covers how mixing
 * profiles scales each quality's factor, what soaking in a poured pool does to a survival player's
 * effects and hunger, and that pouring onto the open sea is refused. The last two tests build in
 * the shared overworld and advance it with Servers.tick.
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
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.biome.Biomes;

class RulesTest {
    /**
     * Started once when the class loads, so state left in the overworld by one test is still there
     * for the next.
     */
    static final MinecraftServer SERVER = Servers.start();
    static final ServerLevel LEVEL = SERVER.overworld();

    @Test
    void effectsWeakenWithMoreQualitiesAndPlainWater() {
        WaterProfile sulfur = WaterProfile.pure(1, 43, 7, 40, "a"), iron = WaterProfile.pure(5, 43, 7, 40, "b");
        WaterProfile two = WaterProfile.mix(List.of(sulfur, sulfur, iron));
        // The mix is two sulfur parts and one iron part. The test expects the larger share at full
        // strength and the smaller one halved.
        assertEquals(1.0, two.factor("sulfur"), 1e-9);
        assertEquals(0.5, two.factor("iron"), 1e-9);
        // A third distinct quality weakens iron further, to 0.2.
        assertEquals(0.2, WaterProfile.mix(List.of(sulfur, iron, WaterProfile.pure(2, 43, 7, 40, "c"))).factor("iron"), 1e-9);
        // Mixing with plain water halves the only quality present.
        assertEquals(0.5, WaterProfile.mix(List.of(sulfur, WaterProfile.PLAIN)).factor("sulfur"), 1e-9);
        WaterProfile four = WaterProfile.mix(List.of(sulfur, iron, WaterProfile.pure(2, 43, 7, 40, "c"), WaterProfile.pure(3, 43, 7, 40, "d")));
        assertTrue(four.lines("x").containsAll(List.of("泉質：普通の水扱い", "なし")));
        assertFalse(two.natural());
        assertTrue(two.identity().startsWith("mix|"));
    }

    @Test
    void acidCuresHarmfulEffectsAndOverheatingGivesNoBuff() {
        BlockPos pool = new BlockPos(37000, 200, 37000);
        Servers.basin(LEVEL, pool, pool);
        Ponds.pour(LEVEL, pool, IxtatorContent.testWater(6, 44.0));
        ServerPlayer player = Servers.join(SERVER, GameType.SURVIVAL, pool);
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 20000, 0));
        // The player soaks for fifteen seconds at 20 ticks a second, then moves three blocks up
        // out of the water and waits one more second before the check.
        Servers.tick(SERVER, 15 * 20);
        player.setPos(player.getX(), player.getY() + 3, player.getZ());
        Servers.tick(SERVER, 20);
        assertFalse(player.hasEffect(MobEffects.POISON));

        player.setPos(pool.getX() + 0.5, pool.getY(), pool.getZ() + 0.5);
        // A 605-second soak must leave the food bar below its full 20.
        Servers.tick(SERVER, 605 * 20);
        assertTrue(player.getFoodData().getFoodLevel() < 20);
        player.setPos(player.getX(), player.getY() + 3, player.getZ());
        Servers.tick(SERVER, 20);
        // After leaving the pool, nausea must last more than 1700 ticks, and no effect outside the
        // harmful category may be active.
        assertTrue(player.hasEffect(MobEffects.NAUSEA) && player.getEffect(MobEffects.NAUSEA).getDuration() > 1700);
        assertEquals(0, player.getActiveEffects().stream().filter(e -> e.getEffect().value().getCategory() != net.minecraft.world.effect.MobEffectCategory.HARMFUL).count());
    }

    @Test
    void pourRefusesAPoolLargerThanTheLimit() {
        BlockPos sea = null;
        // Walks chunk centres in rows of 64 chunks (i=65 gives x=24, z=24) until it finds the
        // ocean biome at y=62 with water twelve blocks down at y=50. The pour target is the block
        // above that, at y=63.
        for (int i = 0; sea == null; i++) {
            BlockPos p = new BlockPos((i % 64) * 16 + 8, 62, (i / 64) * 16 + 8);
            if (LEVEL.getBiome(p).is(Biomes.OCEAN) && LEVEL.getBlockState(p.below(12)).is(net.minecraft.world.level.block.Blocks.WATER)) sea = p.above();
        }
        assertTrue(Ponds.wet(LEVEL, sea.below()));
        assertFalse(Ponds.pour(LEVEL, sea, IxtatorContent.testWater(0, 43.0)));
        assertEquals(null, Ponds.collect(LEVEL, sea.below(), false));
    }
}
