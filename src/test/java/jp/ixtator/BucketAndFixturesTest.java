/*
 * Tests the hot-water bucket and the bath fixtures through real player use calls. The first test
 * fills the bucket from a vein, pours it into a pool, and dilutes that pool with a vanilla water
 * bucket. The second builds a stone floor with a one-block wall and checks placement rules for
 * each fixture in turn: a stacking stool, a shower that needs a wall and can be switched, a tile
 * that falls with its wall, a hanging curtain with no collision, and a duck placed on water.
 */
package jp.ixtator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

class BucketAndFixturesTest {
    static final MinecraftServer SERVER = Servers.start();
    static final ServerLevel LEVEL = SERVER.overworld();

    /**
     * Stands the player at the centre of the block above pos, looking straight down with yaw 0, so
     * a plain useItem aims at pos.
     */
    static void lookDownAt(ServerPlayer player, BlockPos pos) {
        player.setPos(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5);
        player.setXRot(90);
        player.setYRot(0);
    }

    /**
     * Gives the player two of the item and clicks the centre of the given face of clicked. The hit
     * point is the block centre moved half a block along the face normal; the UP face of (0, 64,
     * 0), for example, is hit at (0.5, 65.0, 0.5).
     */
    static void useOn(ServerPlayer player, Item item, BlockPos clicked, Direction face) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, 2));
        Vec3 at = Vec3.atCenterOf(clicked).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
        player.gameMode.useItemOn(player, LEVEL, player.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(at, face, clicked, false));
    }

    @Test
    void bucketScoopsAVeinPoursItAndPlainWaterMixesIn() {
        BlockPos vein = new BlockPos(31000, 200, 31000), pool = vein.offset(4, 0, 0), beside = pool.east();
        Servers.basin(LEVEL, vein, vein);
        Servers.basin(LEVEL, pool, beside);
        LEVEL.setBlock(vein, IxtatorMod.SPRING_VEIN.defaultBlockState(), Block.UPDATE_ALL);
        ServerPlayer player = Servers.join(SERVER, GameType.SURVIVAL, vein);
        lookDownAt(player, vein);
        // A stack of 16 empty buckets: scooping takes one (leaving 15) and puts the filled bucket
        // in slot 1, since the main-hand slot is still occupied. The filled bucket does not stack.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(IxtatorContent.BUCKET, 16));
        assertTrue(player.gameMode.useItem(player, LEVEL, player.getMainHandItem(), InteractionHand.MAIN_HAND).consumesAction());
        assertEquals(15, player.getMainHandItem().getCount());
        ItemStack filled = player.getInventory().getItem(1);
        assertEquals(Springs.sample(LEVEL, vein).signature(), IxtatorBucket.contents(filled).signature());
        assertEquals(1, filled.getCount());
        assertEquals(1, filled.getMaxStackSize());

        player.getInventory().setSelectedSlot(1);
        // The player stands in the pool cell looking at its floor, so pouring fills the pool with
        // the vein's exact profile and leaves an empty mod bucket.
        lookDownAt(player, pool.below());
        assertTrue(player.gameMode.useItem(player, LEVEL, filled, InteractionHand.MAIN_HAND).consumesAction());
        assertEquals(Springs.sample(LEVEL, vein).signature(), Ponds.at(LEVEL, pool).signature());
        assertTrue(IxtatorBucket.contents(player.getMainHandItem()) == null && player.getMainHandItem().is(IxtatorContent.BUCKET));

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WATER_BUCKET));
        lookDownAt(player, beside.below());
        // Plain water poured beside one hot cell halves the hot share to 0.5, and both cells then
        // report the same mixed profile. The vanilla bucket comes back empty.
        assertTrue(player.gameMode.useItem(player, LEVEL, player.getMainHandItem(), InteractionHand.MAIN_HAND).consumesAction());
        assertEquals(0.5, Ponds.at(LEVEL, pool).water(), 1e-9);
        assertEquals(Ponds.at(LEVEL, pool).signature(), Ponds.at(LEVEL, beside).signature());
        assertTrue(player.getMainHandItem().is(Items.BUCKET));
    }

    @Test
    void fixturesPlaceStackToggleHangAndFall() {
        BlockPos base = new BlockPos(31100, 200, 31000);
        // The stone floor spans x -1..12 and z -1..3. Air is cleared above it on the two northern
        // rows, and a one-high stone row at z = 1 acts as a south wall for the wall-mounted
        // fixtures.
        Servers.fill(LEVEL, base.offset(-1, -1, -1), base.offset(12, -1, 3), Blocks.STONE.defaultBlockState());
        Servers.fill(LEVEL, base.offset(-1, 0, -1), base.offset(12, 3, 0), Blocks.AIR.defaultBlockState());
        Servers.fill(LEVEL, base.offset(-1, 0, 1), base.offset(12, 0, 1), Blocks.STONE.defaultBlockState());
        ServerPlayer player = Servers.join(SERVER, GameType.SURVIVAL, base.offset(0, 0, -3));

        useOn(player, BathContent.STOOL.asItem(), base.below(), Direction.UP);
        // A second stool used on the first raises its STACK to 2 instead of taking a new block.
        // The stool faces NORTH, toward the player, who joined three blocks north.
        useOn(player, BathContent.STOOL.asItem(), base, Direction.UP);
        assertEquals(2, LEVEL.getBlockState(base).getValue(BathFixture.STACK));
        assertEquals(Direction.NORTH, LEVEL.getBlockState(base).getValue(BathFixture.FACING));

        BlockPos shower = base.offset(2, 0, 0);
        // A shower placed on the floor alone must not appear. Clicking the north face of the wall
        // places it, and a click with an empty hand switches it ON.
        useOn(player, BathContent.SHOWER.asItem(), shower.below(), Direction.UP);
        assertTrue(LEVEL.getBlockState(shower).isAir(), "a shower needs a wall");
        useOn(player, BathContent.SHOWER.asItem(), shower.south(), Direction.NORTH);
        assertTrue(LEVEL.getBlockState(shower).is(BathContent.SHOWER));
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.gameMode.useItemOn(player, LEVEL, ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(shower), Direction.NORTH, shower, false));
        assertTrue(LEVEL.getBlockState(shower).getValue(BathFixture.ON));

        BlockPos tile = base.offset(4, 0, 0);
        useOn(player, BathContent.ITEMS.get("gold_wall_tile"), tile.south(), Direction.NORTH);
        assertTrue(LEVEL.getBlockState(tile).canSurvive(LEVEL, tile));
        // Removing the wall behind the tile must make the tile itself disappear.
        LEVEL.setBlock(tile.south(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(LEVEL.getBlockState(tile).isAir(), "the tile falls with its wall");

        BlockPos noren = base.offset(6, 1, 0);
        LEVEL.setBlock(noren.above(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        // The curtain is placed under the underside of a stone block one above, and it has no
        // collision shape, so it can be walked through.
        useOn(player, BathContent.MEN_NOREN.asItem(), noren.above(), Direction.DOWN);
        assertTrue(LEVEL.getBlockState(noren).is(BathContent.MEN_NOREN));
        assertTrue(LEVEL.getBlockState(noren).getCollisionShape(LEVEL, noren).isEmpty());

        BlockPos pond = base.offset(8, 0, 0);
        LEVEL.setBlock(pond, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        lookDownAt(player, pond);
        // A duck used on a water block sits in the block above, leaves the water in place, and
        // uses up the single held item.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BathContent.DUCK));
        assertTrue(player.gameMode.useItem(player, LEVEL, player.getMainHandItem(), InteractionHand.MAIN_HAND).consumesAction());
        assertTrue(LEVEL.getBlockState(pond.above()).is(BathContent.DUCK));
        assertFalse(LEVEL.getFluidState(pond).isEmpty());
        assertTrue(player.getMainHandItem().isEmpty());
    }
}
