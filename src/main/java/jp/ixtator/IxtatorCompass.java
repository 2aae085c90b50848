/*
 * Compass item that, while held in either hand, searches chunk by chunk near the closest
 * mountain-biome spot for a SPRING_VEIN block and points its lodestone needle at what it finds.
 * State lives in static maps keyed by player UUID and is shared by every compass: the running
 * search, the current target, where the last search began, and the previous target, which is kept
 * both as a fallback and in an excluded set used when the player right-clicks to look for a
 * different spring. start builds and orders the chunk list. Each inventoryTick that passes its
 * checks scans one chunk, and finish ends a search that found nothing.
 */
package jp.ixtator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

public final class IxtatorCompass extends Item {
    /** プレイヤーごとの探索状態。チャンクを一つずつ順に調べる。 */
    private record Search(ServerLevel level, List<ChunkPos> chunks, int index) {
    }

    /**
     * An entry means a search is running: the needle spins and a right-click only reports
     * progress.
     */
    private static final Map<UUID, Search> jobs = new HashMap<>();
    /**
     * Seeded from the stack's tracker when empty, and cleared when the player is in another
     * dimension or the loaded target block is no longer SPRING_VEIN.
     */
    private static final Map<UUID, GlobalPos> targets = new HashMap<>();
    /**
     * A new automatic search starts only when no entry exists or the player is at least 256 blocks
     * away horizontally from this point.
     */
    private static final Map<UUID, BlockPos> searchedAt = new HashMap<>();
    /** 再探索で別源泉を探す間も、見つかるか範囲が尽きるまでは元の源泉へ針を戻さない。 */
    private static final Map<UUID, GlobalPos> fallback = new HashMap<>();
    /** 再探索で除外する、以前に指していた源泉。 */
    private static final Map<UUID, Set<GlobalPos>> skipped = new HashMap<>();

    /**
     * True when pos is within 32 blocks (squared distance at most 1024, measured in three
     * dimensions) of any skipped position in the same dimension; a player with no entry gets an
     * empty set, so nothing is excluded.
     */
    static boolean excluded(UUID id, ServerLevel level, BlockPos pos) {
        return skipped.getOrDefault(id, Set.of()).stream()
                .anyMatch(s -> s.dimension().equals(level.dimension()) && s.pos().distSqr(pos) <= 1024);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (player instanceof ServerPlayer p) {
            UUID id = p.getUUID();
            // A second right-click during a search does not restart it.
            if (jobs.containsKey(id)) {
                p.sendOverlayMessage(Component.literal("源泉を探しています。少しお待ちください。"));
                return InteractionResult.SUCCESS;
            }
            // The map is read first, and the stack's tracker is the backup for when the map has no
            // entry but the item still carries a target.
            GlobalPos old = targets.remove(id);
            if (old == null) {
                old = p.getItemInHand(hand).getOrDefault(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(Optional.empty(), false)).target().orElse(null);
            }
            // Only a target in the current dimension becomes the fallback and is added to skipped;
            // searches that find a new spring leave the old one in skipped, so repeated presses
            // exclude more and more springs.
            if (old != null && old.dimension().equals(p.level().dimension())) {
                fallback.put(id, old);
                skipped.computeIfAbsent(id, k -> new HashSet<>()).add(old);
            }
            var stack = p.getItemInHand(hand);
            // Clearing the tracker makes the needle spin immediately rather than waiting for the
            // next inventoryTick.
            stack.set(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(Optional.empty(), false));
            // When start fails, finish has already sent its own message and may have restored the
            // old target, so nothing more is shown here.
            if (start(p)) {
                p.sendOverlayMessage(Component.literal("別の源泉を探しています。探査中は針が回ります。右クリックで別の源泉を探します。"));
            }
        }
        return InteractionResult.SUCCESS;
    }

    public IxtatorCompass(Properties p) {
        super(p);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> out, TooltipFlag flag) {
        out.accept(Component.literal("針が源泉の方向を示します。探査中は針が回ります。右クリックで別の源泉を探します。"));
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {
        // Only a compass held by a server player does anything, and only on game ticks divisible
        // by 10, so chunk scans are spaced 10 ticks apart.
        if ((slot != EquipmentSlot.MAINHAND && slot != EquipmentSlot.OFFHAND)
                || !(entity instanceof ServerPlayer player) || level.getGameTime() % 10 != 0) {
            return;
        }
        UUID id = player.getUUID();
        // A search built for another level is discarded, and clearing searchedAt lets a fresh
        // search start right away in this one.
        if (jobs.containsKey(id) && jobs.get(id).level != level) {
            jobs.remove(id);
            searchedAt.remove(id);
            fallback.remove(id);
        }
        GlobalPos target = targets.get(id);
        // The stack's tracker is read only when no search is running, because during a search it
        // holds an empty target.
        if (target == null && !jobs.containsKey(id)) {
            target = stack.getOrDefault(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(Optional.empty(), false)).target().orElse(null);
        }
        if (target != null && !target.dimension().equals(level.dimension())) {
            targets.remove(id); searchedAt.remove(id); target = null;
        }
        // The block is checked only when its chunk is loaded, so a distant target is kept until it
        // can be verified.
        if (target != null && level.hasChunkAt(target.pos()) && !level.getBlockState(target.pos()).is(IxtatorMod.SPRING_VEIN)) {
            targets.remove(id); searchedAt.remove(id); target = null;
        }
        // Copying the target into the map means later ticks use it instead of rereading the stack.
        if (target != null) targets.put(id, target);
        // 対象がなく、前回の探索地点から水平に256ブロック以上離れたら再探索する。
        if (target == null && !jobs.containsKey(id) &&
                (!searchedAt.containsKey(id) || horizontalDistanceSqr(searchedAt.get(id), player.blockPosition()) >= 256L * 256L)) {
            start(player);
        }
        Search job = jobs.get(id);
        if (job != null && job.level() == level) {
            ChunkPos cp = job.chunks().get(job.index());
            LevelChunk chunk = level.getChunk(cp.x(), cp.z());
            BlockPos found = null;
            // The whole chunk is scanned from the lowest to the highest build height, with x and z
            // inside, and the scan stops at the first SPRING_VEIN block that is not near a skipped
            // spring.
            scan: for (int y = level.getMinY(); y < level.getMaxY(); y++) {
                for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
                    BlockPos p = new BlockPos(cp.getMinBlockX() + x, y, cp.getMinBlockZ() + z);
                    if (chunk.getBlockState(p).is(IxtatorMod.SPRING_VEIN) && !excluded(id, level, p)) {
                        found = p; break scan;
                    }
                }
            }
            // A find ends the search and drops the fallback, so the old spring stays in skipped.
            if (found != null) {
                target = GlobalPos.of(level.dimension(), found);
                targets.put(id, target);
                jobs.remove(id);
                fallback.remove(id);
                player.sendOverlayMessage(Component.literal("源泉が見つかりました。針の方向へ進んでください。"));
            } else if (job.index() + 1 < job.chunks().size()) {
                jobs.put(id, new Search(level, job.chunks(), job.index() + 1));
            } else {
                finish(player);
                // finish may have restored the fallback, so the target is reread for the tracker
                // update below.
                target = targets.get(id);
            }
        }
        // 探索中は対象なしのトラッカーで針を回し、対象があればその向きを指す。
        if (target == null && !jobs.containsKey(id)) {
            stack.remove(DataComponents.LODESTONE_TRACKER);
        } else {
            // Reaching here with a null target means a search is running, and the empty tracker is
            // what makes the needle spin.
            stack.set(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(Optional.ofNullable(target), false));
        }
        // ツールチップには座標を出さない。
        TooltipDisplay display = stack.getOrDefault(DataComponents.TOOLTIP_DISPLAY, TooltipDisplay.DEFAULT);
        stack.set(DataComponents.TOOLTIP_DISPLAY, display.withHidden(DataComponents.LODESTONE_TRACKER, true));
    }

    /**
     * The squares are computed as long values so large coordinate gaps cannot overflow int; the
     * 256-block threshold is compared against 65536.
     */
    private static long horizontalDistanceSqr(BlockPos a, BlockPos b) {
        long x = (long) a.getX() - b.getX(); long z = (long) a.getZ() - b.getZ();
        return x * x + z * z;
    }

    private static void finish(ServerPlayer player) {
        // Clears the job and takes the fallback; when a fallback exists it becomes the target
        // again and is removed from skipped, so a later search may find it.
        UUID id = player.getUUID(); jobs.remove(id); GlobalPos old = fallback.remove(id);
        // 別の源泉が見つからなければ元の源泉を除外から外して指し直す。
        if (old != null) { targets.put(id, old); skipped.getOrDefault(id, new HashSet<>()).remove(old); }
        player.sendOverlayMessage(Component.literal(old == null
                ? "この範囲では源泉が見つかりませんでした。移動するか、右クリックで再探索できます。"
                : "別の源泉が見つからなかったため、元の源泉を指します。移動してから再探索してください。"));
    }

    /**
     * Records the start point even when no biome is found, so a failed search is not retried until
     * the player moves 256 blocks away. The biome search is centred at y 130 with radius 6400,
     * horizontal step 32 and vertical step 64, and the position it returns sets the centre chunk.
     */
    private static boolean start(ServerPlayer player) {
        var level = player.level();
        UUID id = player.getUUID();
        searchedAt.put(id, player.blockPosition());
        var near = level.findClosestBiome3d(SpringVeinFeature::mountain,
                new BlockPos(player.getBlockX(), 130, player.getBlockZ()), 6400, 32, 64);
        if (near == null) {
            finish(player);
            return false;
        }
        ChunkPos center = new ChunkPos(near.getFirst().getX() >> 4, near.getFirst().getZ() >> 4);
        LinkedHashSet<ChunkPos> chunks = new LinkedHashSet<>();
        // 見つかったバイオーム地点の周囲9x9チャンクを探索対象にする。
        for (int dx = -4; dx <= 4; dx++) for (int dz = -4; dz <= 4; dz++) {
            chunks.add(new ChunkPos(center.x() + dx, center.z() + dz));
        }
        // 周囲5x5区画の源泉配置計画に含まれるチャンクも加える。
        int rx = Math.floorDiv(center.x(), 16), rz = Math.floorDiv(center.z(), 16);
        var generator = level.getChunkSource().getGenerator();
        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++)
            for (long key : SpringVeinFeature.plan(level, generator, rx + dx, rz + dz).keySet()) {
                // Plan keys carry chunk x in the high 32 bits and chunk z in the low 32 bits.
                ChunkPos cp = new ChunkPos((int) (key >> 32), (int) key);
                BlockPos pos = new BlockPos(cp.getMinBlockX() + 8, 130, cp.getMinBlockZ() + 8);
                // A planned chunk is left out when its centre at y 130 is near a skipped spring,
                // and the LinkedHashSet drops any chunk already in the 9x9 block.
                if (!excluded(id, level, pos)) chunks.add(cp);
            }
        var ordered = new ArrayList<>(chunks);
        // Chunks are sorted by the distance of their centres from the player, nearest first; the
        // stable sort keeps insertion order for ties.
        ordered.sort(Comparator.comparingLong(c -> horizontalDistanceSqr(
                new BlockPos(c.getMinBlockX() + 8, 0, c.getMinBlockZ() + 8), player.blockPosition())));
        jobs.put(id, new Search(level, ordered, 0));
        return true;
    }
}
