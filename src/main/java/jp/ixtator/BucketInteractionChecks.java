/*
 * Runs in-world assertions on the mod's bucket for both survival and creative, with one or sixteen
 * buckets in hand. Each case scoops from a spring vein, pours into a stone basin, then scoops the
 * poured pool back. After each step it checks that composition signatures match and that no bucket
 * is lost. check throws at the first failure, so the run stops at the earliest broken case. All
 * four cases reuse one player and the same positions and reset them first.
 */
package jp.ixtator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BucketInteractionChecks {
    /**
     * A failure throws IllegalStateException and ends run. A pass prints a line with a fixed
     * prefix that the output can be searched for.
     */
    static void check(boolean ok, String message) {
        if (!ok) throw new IllegalStateException("FAIL " + message);
        System.out.println("BUCKET_INTERACTION_PASS " + message);
    }

    /**
     * Stands the player centred on top of pos, looking straight down (pitch 90), so the use ray
     * hits pos itself.
     */
    static void aim(ServerPlayer player, BlockPos pos) {
        player.setPos(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5);
        player.setXRot(90);
        player.setYRot(0);
    }

    public static void run(ServerLevel level) {
        // getChunkAt loads the chunk before any block is set there.
        BlockPos base = new BlockPos(10100, 150, 10100);
        level.getChunkAt(base);
        ServerPlayer player = BathChecks.player(level);
        for (GameType mode : new GameType[] { GameType.SURVIVAL, GameType.CREATIVE }) {
            for (int amount : new int[] { 1, 16 }) {
                player.gameMode.changeGameModeForPlayer(mode);
                player.getInventory().clearContent();
                player.getInventory().setSelectedSlot(0);
                // Clears all six neighbours of the vein so nothing left over from the previous
                // case blocks or changes the hit.
                for (Direction d : Direction.values()) level.setBlock(base.relative(d), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                level.setBlock(base,
                        IxtatorMod.SPRING_VEIN.defaultBlockState(), Block.UPDATE_ALL);
                aim(player, base);
                player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(IxtatorContent.BUCKET, amount));
                InteractionResult scoop = player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND);
                check(scoop.consumesAction(), mode + " scoop through item use amount=" + amount);
                // Every slot is counted because with a stack of 16 the filled bucket need not end
                // up in the hand. The case expects 15 empty plus 1 filled, or 0 plus 1 with a
                // single bucket.
                int emptyCount = 0, filledCount = 0;
                for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                    ItemStack stack = player.getInventory().getItem(i);
                    if (stack.is(IxtatorContent.BUCKET)) {
                        if (IxtatorBucket.contents(stack) == null) emptyCount += stack.getCount();
                        else {
                            filledCount += stack.getCount();
                            // The filled bucket must carry the same signature as a fresh sample of
                            // the vein.
                            check(IxtatorBucket.contents(stack).signature().equals(Springs.sample(level, base).signature()),
                                    mode + " scooped composition preserved");
                        }
                    }
                }
                check(emptyCount == amount - 1 && filledCount == 1, mode + " no bucket lost amount=" + amount);
                // With a single bucket, the held stack itself must be the one that became filled.
                if (amount == 1) check(IxtatorBucket.contents(player.getMainHandItem()) != null,
                        mode + " one empty becomes filled in hand");

                BlockPos target = base.offset(0, 0, 8);
                level.getChunkAt(target);
                level.setBlock(target, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                level.setBlock(target.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                // The stone floor here and the four walls below make a one-block basin at target,
                // so the poured fluid stays in that cell.
                level.setBlock(target.below(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
                for (Direction d : Direction.Plane.HORIZONTAL)
                    level.setBlock(target.relative(d), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
                WaterProfile filledWith = IxtatorContent.testWater(1, 44.0);
                player.setItemInHand(InteractionHand.MAIN_HAND, IxtatorBucket.filled(filledWith));
                // Aiming at the floor below target makes the pour land in target, above the
                // clicked face.
                aim(player, target.below());
                check(player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND).consumesAction(),
                        mode + " pour through item use");
                check(Ponds.ixtator(level.getFluidState(target))
                        && Ponds.at(level, target).signature().equals(filledWith.signature()),
                        mode + " poured composition preserved");
                // After pouring, creative must still hold the filled bucket and survival an empty
                // one.
                check(player.getMainHandItem().is(IxtatorContent.BUCKET)
                        && (mode == GameType.CREATIVE ? IxtatorBucket.contents(player.getMainHandItem()) != null
                        : IxtatorBucket.contents(player.getMainHandItem()) == null),
                        mode + " held bucket after pour correct");

                // Clearing the inventory leaves one empty bucket, so the pool scoop must fill that
                // held bucket.
                player.getInventory().clearContent();
                player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(IxtatorContent.BUCKET));
                aim(player, target);
                check(player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND).consumesAction(),
                        mode + " pool scoop through item use");
                // Scooping the poured pool must give back the signature that was poured, showing
                // the round trip keeps the water's composition.
                check(IxtatorBucket.contents(player.getMainHandItem()) != null
                        && IxtatorBucket.contents(player.getMainHandItem()).signature().equals(filledWith.signature()),
                        mode + " pool scoop stays filled");
            }
        }
        // Printed only after all four mode and amount cases have passed.
        System.out.println("BUCKET_INTERACTION_CHECKS_PASS");
    }
}
