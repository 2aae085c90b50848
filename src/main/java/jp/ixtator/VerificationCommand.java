/*
 * Registers an operator-only ixtator_scan command that takes block x and z and scans every column
 * of the chunk holding that point, from the level's minimum height to its maximum, for spring vein
 * blocks. It reports the number found, the first match and the range of depths below the
 * world-surface heightmap, and returns the number as the command result.
 */
package jp.ixtator;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;

/** Operator-only command that scans a chunk for generated spring vein blocks. */
public final class VerificationCommand {
  public static void register() {
    CommandRegistrationCallback.EVENT.register(
        (dispatcher, registryAccess, environment) -> dispatcher.register(
            Commands.literal("ixtator_scan")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.argument("x", IntegerArgumentType.integer())
                    .then(Commands.argument("z", IntegerArgumentType.integer())
                        .executes(ctx -> {
                          ServerLevel level = ctx.getSource().getLevel();
                          int x = IntegerArgumentType.getInteger(ctx, "x");
                          int z = IntegerArgumentType.getInteger(ctx, "z");
                          int count = 0;
                          String first = "none";
                          int minDepth = Integer.MAX_VALUE;
                          int maxDepth = Integer.MIN_VALUE;
                          // x >> 4 rounds toward negative infinity, so x = -1 gives chunk -1 with
                          // columns -16..-1, where division would give chunk 0.
                          LevelChunk chunk = level.getChunk(x >> 4, z >> 4);
                          for (int bx = (x >> 4) * 16; bx < (x >> 4) * 16 + 16; bx++) {
                            for (int bz = (z >> 4) * 16; bz < (z >> 4) * 16 + 16; bz++) {
                              for (int y = level.getMinY(); y < level.getMaxY(); y++) {
                                BlockPos pos = new BlockPos(bx, y, bz);
                                if (chunk.getBlockState(pos).is(IxtatorMod.SPRING_VEIN)) {
                                  // Scan order is x, then z, then y upward, so first is the lowest
                                  // match in the first column that has one.
                                  if (count == 0) first = bx + " " + y + " " + bz;
                                  count++;
                                  // WORLD_SURFACE gives the height just above the top non-air
                                  // block, so a vein block directly under the surface has depth 1.
                                  int depth = level.getHeight(
                                      Heightmap.Types.WORLD_SURFACE,
                                      bx, bz) - y;
                                  minDepth = Math.min(minDepth, depth);
                                  maxDepth = Math.max(maxDepth, depth);
                                }
                              }
                            }
                          }
                          final String message = "IXTATOR_SCAN x=" + x + " z=" + z + " blocks="
                              + count + " first=" + first + " depth="
                              + (count == 0 ? "none" : minDepth + ".." + maxDepth);
                          ctx.getSource().sendSuccess(() -> Component.literal(message), false);
                          // The count is also the command's integer result, so 0 means no vein
                          // blocks were found.
                          return count;
                        })))));
  }
}
