/*
 * Tracks and merges the profiles of connected bodies of ixtator and plain water. collect
 * flood-fills the wet cells around a point, and at resolves a cell's profile from IxtatorData or
 * from an adjacent cell. pour and tick mix a region's source profiles into one, rewrite every
 * cell, and turn plain water into the mod's water block. queue stores positions per level, and
 * tick handles up to four of them per call and reapplies stored tones every 20 game ticks.
 */
package jp.ixtator;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.FluidState;

public final class Ponds {
    /**
     * This is the largest region collect returns; a bigger region yields null and is skipped or
     * refused.
     */
    public static final int LIMIT = 4096;
    /**
     * Weak keys let a level's queue go once the level is unreferenced. LinkedHashSet keeps
     * insertion order and ignores duplicates.
     */
    private static final Map<ServerLevel, Set<BlockPos>> pending = new WeakHashMap<>();

    public static boolean ixtator(FluidState state) {
        return state.getType() == IxtatorContent.STILL || state.getType() == IxtatorContent.FLOWING;
    }

    public static boolean wet(ServerLevel level, BlockPos pos) {
        var state = level.getFluidState(pos);
        // Vanilla water counts as wet, so a region spans plain and ixtator water alike.
        return ixtator(state) || level.getBlockState(pos).is(Blocks.WATER);
    }

    public static List<BlockPos> collect(ServerLevel level, BlockPos start, boolean includeEmptyStart) {
        List<BlockPos> found = new ArrayList<>();
        Set<BlockPos> seen = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        queue.add(start.immutable());
        while (!queue.isEmpty()) {
            BlockPos pos = queue.removeFirst();
            // A position is marked seen even when it is dry or unloaded, so each is tested once.
            // includeEmptyStart lets pour start from an empty replaceable target.
            if (!seen.add(pos) || !level.hasChunkAt(pos)
                    || !wet(level, pos) && !(includeEmptyStart && pos.equals(start))) continue;
            found.add(pos);
            // It gives up on the 4097th wet cell rather than returning a partial region.
            if (found.size() > LIMIT) return null;
            for (Direction direction : Direction.values()) queue.add(pos.relative(direction));
        }
        return found;
    }

    public static WaterProfile at(ServerLevel level, BlockPos pos) {
        // Anything that is not ixtator fluid, including plain water and air, resolves to
        // WaterProfile.PLAIN rather than null.
        if (!ixtator(level.getFluidState(pos))) return WaterProfile.PLAIN;
        IxtatorData data = IxtatorData.get(level);
        WaterProfile profile = data.at(level, pos);
        if (profile != null) return profile;
        // The first ixtator neighbour, in Direction order, that has a stored profile lends it, and
        // the profile is saved for pos so later lookups hit the store directly.
        for (Direction direction : Direction.values()) {
            BlockPos neighbor = pos.relative(direction);
            if (ixtator(level.getFluidState(neighbor))) {
                profile = data.at(level, neighbor);
                if (profile != null) {
                    data.put(level, pos, profile);
                    return profile;
                }
            }
        }
        return null;
    }

    public static void color(ServerLevel level, BlockPos pos, WaterProfile profile) {
        var state = level.getBlockState(pos);
        // The block is written only when the tone differs, so repeated recolouring causes no
        // needless updates.
        if (state.is(IxtatorContent.WATER) && state.getValue(IxtatorFluid.TONE) != profile.tone()) {
            level.setBlock(pos, state.setValue(IxtatorFluid.TONE, profile.tone()), Block.UPDATE_ALL);
        }
    }

    public static boolean pour(ServerLevel level, BlockPos target, WaterProfile addition) {
        var state = level.getBlockState(target);
        if (!state.canBeReplaced() && !wet(level, target)) return false;
        if (level.getFluidState(target).isSource()) return false;
        List<BlockPos> region = collect(level, target, true);
        if (region == null) return false;
        List<WaterProfile> portions = new ArrayList<>();
        // Each source in the region except the target adds one portion, and the pour adds one
        // more; two sources give three portions. An unresolved source aborts before anything
        // changes.
        for (BlockPos pos : region) if (!pos.equals(target) && level.getFluidState(pos).isSource()) {
            WaterProfile profile = at(level, pos);
            if (profile == null) return false;
            portions.add(profile);
        }
        portions.add(addition);
        WaterProfile mixed = WaterProfile.mix(portions);
        IxtatorData data = IxtatorData.get(level);
        data.put(level, target, mixed);
        level.setBlock(target, IxtatorContent.WATER.defaultBlockState().setValue(IxtatorFluid.TONE, mixed.tone()), Block.UPDATE_ALL);
        for (BlockPos pos : region) {
            data.put(level, pos, mixed);
            if (!pos.equals(target) && !ixtator(level.getFluidState(pos))) {
                // Plain water keeps its volume: a source maps to LEVEL 0, and a flowing cell of
                // amount a maps to LEVEL 8 - a, clamped to at least 1. For example, amount 6
                // becomes LEVEL 2.
                int amount = level.getFluidState(pos).isSource() ? 0 : Math.max(1, 8 - level.getFluidState(pos).getAmount());
                level.setBlock(pos, IxtatorContent.WATER.defaultBlockState()
                        .setValue(LiquidBlock.LEVEL, amount)
                        .setValue(IxtatorFluid.TONE, mixed.tone()), Block.UPDATE_ALL);
            }
        }
        // This second pass recolours cells that were already ixtator fluid and so skipped the
        // conversion above.
        for (BlockPos pos : region) color(level, pos, mixed);
        return true;
    }

    public static void queue(ServerLevel level, BlockPos pos) {
        pending.computeIfAbsent(level, ignored -> new LinkedHashSet<>()).add(pos.immutable());
    }

    public static void tick(ServerLevel level) {
        // Stored keys are the dimension id, a bar, then a packed BlockPos long. Cells from other
        // dimensions and cells in unloaded chunks are skipped.
        if (level.getGameTime() % 20L == 0L) {
            String prefix = level.dimension().identifier() + "|";
            for (Map.Entry<String, WaterProfile> entry : IxtatorData.get(level).cells.entrySet()) {
                if (!entry.getKey().startsWith(prefix)) continue;
                BlockPos pos = BlockPos.of(Long.parseLong(entry.getKey().substring(prefix.length())));
                if (level.hasChunkAt(pos)) color(level, pos, entry.getValue());
            }
        }
        Set<BlockPos> todo = pending.get(level);
        if (todo == null || todo.isEmpty()) return;
        // At most four queued positions are handled per call, oldest first, which bounds the flood
        // fills per tick.
        for (int i = 0; i < 4 && !todo.isEmpty(); i++) {
            BlockPos pos = todo.iterator().next();
            todo.remove(pos);
            if (!ixtator(level.getFluidState(pos))) continue;
            List<BlockPos> region = collect(level, pos, false);
            if (region == null) continue;
            List<WaterProfile> portions = new ArrayList<>();
            WaterProfile first = null;
            boolean mix = false;
            // Only sources contribute. A merge is needed when two source signatures differ or when
            // any source is plain water.
            for (BlockPos cell : region) if (level.getFluidState(cell).isSource()) {
                WaterProfile profile = at(level, cell);
                if (profile == null) continue;
                portions.add(profile);
                if (first == null) first = profile;
                else if (!first.signature().equals(profile.signature())) mix = true;
                if (!ixtator(level.getFluidState(cell))) mix = true;
            }
            // A region whose ixtator sources already agree is left untouched, as is one with no
            // resolvable source.
            if (!mix || portions.isEmpty()) continue;
            WaterProfile mixed = WaterProfile.mix(portions);
            IxtatorData data = IxtatorData.get(level);
            for (BlockPos cell : region) {
                var fluid = level.getFluidState(cell);
                data.put(level, cell, mixed);
                if (!ixtator(fluid)) {
                    level.setBlock(cell, IxtatorContent.WATER.defaultBlockState()
                            .setValue(LiquidBlock.LEVEL, fluid.isSource() ? 0 : Math.max(1, 8 - fluid.getAmount()))
                            .setValue(IxtatorFluid.TONE, mixed.tone()), Block.UPDATE_ALL);
                }
                color(level, cell, mixed);
            }
            // The whole merged region leaves the queue, so other queued cells of the same body are
            // not mixed again.
            todo.removeAll(region);
        }
    }
}
