/*
 * Tests bathing effects, scalding, the bathing compass and the creative-only vein finder on a
 * running server. The bather helper pours test water into a one-block basin and places a survival
 * player in it. The vein tests find a real generated outlet with plannedOutlet: they search for a
 * mountain biome, ask SpringVeinFeature for that region's plan, and turn the first planned outlet
 * chunk into a surface position.
 */
package jp.ixtator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.levelgen.Heightmap;

class BathingCompassFinderTest {
    static final MinecraftServer SERVER = Servers.start();
    static final ServerLevel LEVEL = SERVER.overworld();

    /**
     * Builds a one-cell basin at pool, fills it with test water of the given quality and
     * temperature, and joins a survival player there.
     */
    static ServerPlayer bather(BlockPos pool, int quality, double temperature) {
        Servers.basin(LEVEL, pool, pool);
        Ponds.pour(LEVEL, pool, IxtatorContent.testWater(quality, temperature));
        return Servers.join(SERVER, GameType.SURVIVAL, pool);
    }

    @Test
    void soakingThenSteppingOutGivesTheWatersEffectOnlyAfterItsMinimumTime() {
        // Both players soak for the first 5 seconds. Then mild is lifted 3 blocks out while sulfur
        // keeps soaking until 12 seconds. One more second lets the effects be applied after
        // leaving. Sulfur water must grant Regeneration lasting over 5900 ticks, and the 5-second
        // soak in mild water must grant nothing.
        ServerPlayer sulfur = bather(new BlockPos(34000, 200, 34000), 1, 43.0), mild = bather(new BlockPos(34010, 200, 34000), 0, 40.0);
        Servers.tick(SERVER, 5 * 20);
        mild.setPos(mild.getX(), mild.getY() + 3, mild.getZ());
        Servers.tick(SERVER, 7 * 20);
        sulfur.setPos(sulfur.getX(), sulfur.getY() + 3, sulfur.getZ());
        Servers.tick(SERVER, 20);
        assertTrue(sulfur.hasEffect(MobEffects.REGENERATION) && sulfur.getEffect(MobEffects.REGENERATION).getDuration() > 5900);
        assertTrue(mild.getActiveEffects().isEmpty());
    }

    @Test
    void waterOfFortySevenDegreesScaldsFromTheSecondSecond() {
        ServerPlayer player = bather(new BlockPos(34020, 200, 34000), 0, 47.0);
        // Advances to the next multiple of 20 game ticks. At game time 1234, for example, 1234 %
        // 20 = 14, so 6 ticks reach 1240. The player must still have full health there, and must
        // be hurt one second later, with the scald message giving the water's temperature.
        Servers.tick(SERVER, 20 - (int) (LEVEL.getGameTime() % 20));
        assertEquals(20.0F, player.getHealth());
        Servers.tick(SERVER, 20);
        assertTrue(player.getHealth() < 20.0F);
        assertTrue(Servers.messages(player).getLast().startsWith("熱湯 47.0℃"));
    }

    static BlockPos plannedOutlet() {
        // Searches within 6400 blocks of the origin with steps of 32 horizontally and 64
        // vertically. floorDiv by 256 turns the block position into a plan-region index, and
        // floorDiv keeps negative coordinates in the correct region.
        BlockPos mountain = LEVEL.findClosestBiome3d(SpringVeinFeature::mountain, new BlockPos(0, 130, 0), 6400, 32, 64).getFirst();
        long key = SpringVeinFeature.plan(LEVEL, LEVEL.getChunkSource().getGenerator(), Math.floorDiv(mountain.getX(), 256), Math.floorDiv(mountain.getZ(), 256))
                .entrySet().stream().filter(Map.Entry::getValue).findFirst().orElseThrow().getKey();
        // The key holds the chunk x in its high 32 bits and the chunk z in its low 32 bits.
        // Multiplying by 16 and adding 8 gives the chunk's centre column; chunk (3, -2), for
        // example, gives x 56 and z -24.
        int x = (int) (key >> 32) * 16 + 8, z = (int) key * 16 + 8;
        return new BlockPos(x, LEVEL.getHeight(Heightmap.Types.WORLD_SURFACE, x, z), z);
    }

    @Test
    void heldCompassPointsAtAGeneratedVein() {
        // The player starts 40 blocks off the outlet on both axes, with the compass in the off
        // hand. 400 ticks must be enough for the compass's lodestone target to land exactly on a
        // spring vein block.
        ServerPlayer player = Servers.join(SERVER, GameType.SURVIVAL, plannedOutlet().offset(40, 0, 40));
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(BathContent.COMPASS));
        Servers.tick(SERVER, 400);
        LodestoneTracker tracker = player.getOffhandItem().get(DataComponents.LODESTONE_TRACKER);
        assertTrue(tracker != null && tracker.target().isPresent());
        assertTrue(LEVEL.getBlockState(tracker.target().get().pos()).is(IxtatorMod.SPRING_VEIN));
    }

    @Test
    void finderReportsAVeinTeleportsBesideItAndBackInCreativeOnly() {
        BlockPos start = plannedOutlet();
        ServerPlayer player = Servers.join(SERVER, GameType.CREATIVE, start);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(IxtatorContent.FINDER));
        player.gameMode.useItem(player, LEVEL, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        Servers.tick(SERVER, 500);
        // Takes the first chat message in the finder's report form and parses its three signed
        // coordinates. The whole message list is printed if none matches.
        Pattern report = Pattern.compile("源泉発見：X (-?\\d+) / Y (-?\\d+) / Z (-?\\d+)。.*");
        Matcher found = report.matcher(Servers.messages(player).stream().filter(m -> report.matcher(m).matches()).findFirst().orElse(""));
        assertTrue(found.matches(), Servers.messages(player).toString());
        BlockPos vein = new BlockPos(Integer.parseInt(found.group(1)), Integer.parseInt(found.group(2)), Integer.parseInt(found.group(3)));
        assertTrue(LEVEL.getBlockState(vein).is(IxtatorMod.SPRING_VEIN));

        // While sneaking, one use teleports the player two blocks west of the vein into two air
        // blocks, and a second use returns them to the exact starting block.
        player.setShiftKeyDown(true);
        player.gameMode.useItem(player, LEVEL, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        assertEquals(vein.offset(-2, 0, 0), player.blockPosition());
        assertTrue(LEVEL.getBlockState(player.blockPosition()).isAir() && LEVEL.getBlockState(player.blockPosition().above()).isAir());
        player.gameMode.useItem(player, LEVEL, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        assertEquals(start, player.blockPosition());

        // In survival the finder must refuse the action and send the creative-only message.
        player.gameMode.changeGameModeForPlayer(GameType.SURVIVAL);
        player.setShiftKeyDown(false);
        assertFalse(player.gameMode.useItem(player, LEVEL, player.getMainHandItem(), InteractionHand.MAIN_HAND).consumesAction());
        assertEquals("源泉確認器はクリエイティブ専用です。", Servers.messages(player).getLast());
    }
}
