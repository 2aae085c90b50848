/*
 * Runs scripted egg basket checks inside a live server level, throwing IllegalStateException at
 * the first failure and printing a pass line for each check that holds. Four rounds run: survival
 * and creative mode, each with 1 and 16 eggs. Each round places a fresh basket, inserts eggs
 * through the player's use action, pours ixtator test water beside the basket and drives advance
 * through a full cook. It then checks the automatic drop, inserts raw eggs again and recovers them
 * with a shift right-click.
 */
package jp.ixtator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class EggInteractionChecks {
    /**
     * The name is printed only after the condition holds.
     */
    static void check(boolean value, String name) {
        if (!value) throw new IllegalStateException("FAIL " + name);
        System.out.println("EGG_INTERACTION_PASS " + name);
    }

    public static void run(ServerLevel level) {
        BlockPos pos = new BlockPos(10_200, 150, 10_200);
        // Loads and force-loads the chunk holding pos (block coordinates shifted right by 4) and
        // waits for its entities, so item drops can be found there.
        level.getChunkAt(pos); level.setChunkForced(pos.getX() >> 4, pos.getZ() >> 4, true);
        level.waitForEntities(new ChunkPos((pos.getX() >> 4), (pos.getZ() >> 4)), 0);
        // The player stands one block north of the basket, matching the north face used in the hit
        // result.
        ServerPlayer player = BathChecks.player(level); player.setPos(pos.getX() + .5, pos.getY(), pos.getZ() - 1);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.NORTH, pos, false);
        for (GameType mode : new GameType[] { GameType.SURVIVAL, GameType.CREATIVE }) {
            for (int amount : new int[] { 1, 16 }) {
                // Resets mode, inventory, selected slot and sneaking so every round starts alike.
                player.gameMode.changeGameModeForPlayer(mode); player.getInventory().clearContent(); player.getInventory().setSelectedSlot(0); player.setShiftKeyDown(false);
                // Removes leftover item entities within 5 blocks, because drops counts every
                // cooked egg in that box.
                for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(5))) item.discard();
                // Setting air first removes the previous basket, so the new block gets a fresh,
                // empty block entity.
                level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); level.setBlock(pos, BathContent.BASKET.defaultBlockState(), Block.UPDATE_ALL);
                EggBasketEntity basket = (EggBasketEntity) level.getBlockEntity(pos); check(basket.eggs == 0, mode + " new basket empty");
                player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.EGG, amount));
                player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, hit);
                check(basket.eggs == amount, mode + " insert " + amount);
                // Clears the east block and its stored record before pouring fresh test water
                // there, so hot finds ixtator fluid on that side.
                BlockPos heater = pos.east(); level.setBlock(heater, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); IxtatorData.get(level).remove(level, heater); Ponds.pour(level, heater, IxtatorContent.testWater(0, 60.0));
                // A single advance must add one tick of heat whether 1 or 16 eggs are inside.
                basket.advance(); check(basket.heatTicks == 1, mode + " heats without needing sixteen eggs amount=" + amount);
                player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
                // An empty-hand use without sneaking must leave the eggs and the heat untouched.
                player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, hit);
                check(basket.eggs == amount && basket.heatTicks == 1, mode + " normal empty hand preserves eggs and heating");
                // Starting at 1, this loop runs COOK_TICKS - 2 more times, leaving heatTicks at
                // 5999, one short of cooking.
                for (int i = 1; i < EggBasketEntity.COOK_TICKS - 1; i++) basket.advance();
                check(basket.eggs == amount && drops(level, pos) == 0, mode + " not complete before five minutes");
                // The 6000th tick cooks and ejects, so the basket is empty and the drops around it
                // equal the inserted amount.
                basket.advance();
                check(basket.eggs == 0 && basket.heatTicks == 0 && drops(level, pos) == amount, mode + " five minute completion automatically ejects " + amount + " eggs=" + basket.eggs + " ticks=" + basket.heatTicks + " drops=" + drops(level, pos));
                // With the basket empty, advance returns early, so the drop count must stay the
                // same.
                basket.advance(); check(drops(level, pos) == amount, mode + " automatic ejection does not duplicate");
                player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.EGG, amount));
                player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, hit);
                // One advance starts heating the new raw batch, so the shift-use is tested on a
                // basket that is heating but not yet cooked.
                basket.advance(); player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY); player.setShiftKeyDown(true);
                player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, hit); player.setShiftKeyDown(false);
                // Counts plain eggs across every inventory slot, because the recovered stack may
                // land in any slot.
                int raw = 0; for (int i = 0; i < player.getInventory().getContainerSize(); i++) { ItemStack stack = player.getInventory().getItem(i); if (stack.is(Items.EGG)) raw += stack.getCount(); }
                check(basket.eggs == 0 && raw == amount, mode + " shift empty hand recovers raw eggs");
            }
        }
        System.out.println("EGG_INTERACTION_CHECKS_PASS");
    }

    private static int drops(ServerLevel level, BlockPos pos) {
        // Sums the counts of cooked egg items within 5 blocks of pos; raw eggs are not counted.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(5)).stream().filter(item -> item.getItem().is(BathContent.EGG)).mapToInt(item -> item.getItem().getCount()).sum();
    }
}
