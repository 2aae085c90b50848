/*
 * Creative-only item that finds a naturally generated spring vein block and can carry the player
 * next to it and back. Right-clicking queues a per-player search over the 9x9 chunks around the
 * closest windswept or stony-peaks biome. The level tick then advances each queued search by one
 * chunk every five game ticks, through step, until a vein is found or the chunks run out. Results
 * and return points live in static maps keyed by player UUID, so they are shared across all levels
 * and held only in memory. Shift-right-click teleports the player to a carved room beside the
 * found vein, and a second shift-right-click teleports them back.
 */
package jp.ixtator;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;

public final class SourceFinder extends Item {
    /**
     * Holds the pending searches, one per player. An entry exists only while a search runs, and
     * its presence is what stops a second search from starting.
     */
    private static final Map<UUID, Job> jobs = new HashMap<>();
    /**
     * Holds the last vein found for each player; dimensions records the level it was found in, and
     * the shift-teleport is allowed only from that same level.
     */
    private static final Map<UUID, BlockPos> targets = new HashMap<>();
    private record ReturnSpot(ServerLevel level, double x, double y, double z, float yaw, float pitch) {}
    private static final Map<UUID, ServerLevel> dimensions = new HashMap<>();
    /**
     * Holds the position and facing saved before a teleport to the room; the entry is removed when
     * used, so each trip back happens once.
     */
    private static final Map<UUID, ReturnSpot> returns = new HashMap<>();

    /**
     * Immutable search state: the chunk coordinates to scan, stored as BlockPos x and z with y
     * unused, and the index of the next chunk. step advances a search by replacing the record.
     */
    private record Job(ServerLevel level, List<BlockPos> chunks, int index) {
    }

    public SourceFinder(Properties properties) { super(properties); }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> out, TooltipFlag flag) {
        out.accept(Component.literal("試作確認用・クリエイティブ専用"));
        out.accept(Component.literal("右クリック：自然生成された源泉を探す"));
        out.accept(Component.literal("発見後Shift＋右クリック：観察室へ移動／戻る"));
        out.accept(Component.literal("観察室は源泉横の石を掘り抜きます"));
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Only the server does the work; on the client the use is reported as successful with no
        // effect.
        if (!(level instanceof ServerLevel server) || !(player instanceof ServerPlayer sp)) return InteractionResult.SUCCESS;
        if (!sp.getAbilities().instabuild) {
            sp.sendSystemMessage(Component.literal("源泉確認器はクリエイティブ専用です。"));
            return InteractionResult.FAIL;
        }
        UUID id = sp.getUUID();
        BlockPos target = targets.get(id);
        // The return check comes first, so once a return spot is saved, the next shift-use always
        // goes back instead of rebuilding the room.
        if (sp.isShiftKeyDown() && returns.containsKey(id)) {
            ReturnSpot back = returns.remove(id);
            sp.teleportTo(back.level, back.x, back.y, back.z, Set.of(), back.yaw, back.pitch, true);
            sp.sendSystemMessage(Component.literal("元の場所へ戻りました。"));
            return InteractionResult.SUCCESS;
        }
        if (sp.isShiftKeyDown() && target != null && dimensions.get(id) == server) {
            returns.put(id, new ReturnSpot(server, sp.getX(), sp.getY(), sp.getZ(), sp.getYRot(), sp.getXRot()));
            // The room centre sits two blocks west of the vein. The 3x3x3 box spans x from
            // target-3 to target-1 and y from the vein's level to two above it, so the vein column
            // itself is never dug, and any vein block inside the box is kept.
            BlockPos room = target.offset(-2, 0, 0);
            for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) for (int dy = 0; dy <= 2; dy++) {
                BlockPos q = room.offset(dx, dy, dz);
                if (!server.getBlockState(q).is(IxtatorMod.SPRING_VEIN)) server.setBlock(q, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
            // Only the single block under the room centre becomes stone, giving the player a floor
            // to land on.
            if (!server.getBlockState(room.below()).is(IxtatorMod.SPRING_VEIN)) server.setBlock(room.below(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
            // A yaw of -90 faces positive x, toward the vein two blocks east.
            sp.teleportTo(server, room.getX() + 0.5, room.getY(), room.getZ() + 0.5, Set.of(), -90.0F, 0.0F, true);
            sp.sendSystemMessage(Component.literal("源泉の横へ移動しました。ホーロー温泉バケツで源泉脈を右クリックして汲んでください。確認器をShift＋右クリックすると元の場所へ戻れます。"));
            return InteractionResult.SUCCESS;
        }
        if (jobs.containsKey(id)) {
            sp.sendSystemMessage(Component.literal("源泉を探しています。少しお待ちください。"));
            return InteractionResult.SUCCESS;
        }
        // Finds the nearest of the four mountain biomes within 6400 blocks, sampling from y 130
        // every 32 blocks horizontally and every 64 vertically; the result is null when none is in
        // range.
        Pair<BlockPos, Holder<Biome>> near = server.findClosestBiome3d(b -> b.is(Biomes.WINDSWEPT_FOREST) || b.is(Biomes.WINDSWEPT_HILLS) || b.is(Biomes.WINDSWEPT_GRAVELLY_HILLS) || b.is(Biomes.STONY_PEAKS),
                new BlockPos(sp.getBlockX(), 130, sp.getBlockZ()), 6400, 32, 64);
        if (near == null) {
            sp.sendSystemMessage(Component.literal("近くに対象の山がありません。別の場所で試してください。"));
            return InteractionResult.SUCCESS;
        }
        BlockPos center = near.getFirst();
        ArrayList<BlockPos> chunks = new ArrayList<>();
        // Builds 81 chunk coordinates, four chunks each way from the chunk that contains the biome
        // hit.
        for (int dx = -4; dx <= 4; dx++) for (int dz = -4; dz <= 4; dz++)
            chunks.add(new BlockPos((center.getX() >> 4) + dx, 0, (center.getZ() >> 4) + dz));
        // Orders the chunks by squared distance to the centre chunk, so the centre is scanned
        // first and the corners last. At one chunk per five ticks, a full miss takes 405 game
        // ticks.
        chunks.sort(Comparator.comparingDouble(chunk -> Math.pow(chunk.getX() - (center.getX() >> 4), 2) + Math.pow(chunk.getZ() - (center.getZ() >> 4), 2)));
        jobs.put(id, new Job(server, chunks, 0));
        sp.sendSystemMessage(Component.literal("近くの山で自然生成された源泉を探しています。"));
        return InteractionResult.SUCCESS;
    }

    public static void tick(ServerLevel level) {
        if (level.getGameTime() % 5 != 0) return;
        // Iterates over a copy because step and the offline check remove entries from jobs during
        // the loop. Jobs that belong to another level are skipped, so each level advances only its
        // own searches.
        for (var entry : new ArrayList<>(jobs.entrySet())) {
            var player = level.getServer().getPlayerList().getPlayer(entry.getKey());
            if (entry.getValue().level != level) continue;
            if (player == null) { jobs.remove(entry.getKey()); continue; }
            step(player);
        }
    }

    static boolean searching(UUID id) { return jobs.containsKey(id); }

    static BlockPos target(UUID id) { return targets.get(id); }

    /**
     * Scans one chunk of the player's job. On a hit it records the target and the level and ends
     * the job. If the last chunk has no hit, it ends the job with a failure message. Otherwise it
     * stores a new Job with the index plus one.
     */
    static void step(ServerPlayer sp) {
        UUID id = sp.getUUID();
        Job job = jobs.get(id);
        if (job == null) return;
        ServerLevel level = job.level;
        BlockPos chunkPos = job.chunks.get(job.index);
        // Gets the full chunk, which may load or generate it.
        LevelChunk chunk = level.getChunk(chunkPos.getX(), chunkPos.getZ());
        BlockPos found = null;
        // Checks every block of the chunk from the minimum to the maximum build height, column by
        // column in x-then-z order, and stops at the first vein, which is the lowest one in the
        // first matching column.
        search:
        for (int x = chunkPos.getX() * 16; x < chunkPos.getX() * 16 + 16; x++) for (int z = chunkPos.getZ() * 16; z < chunkPos.getZ() * 16 + 16; z++) for (int y = level.getMinY(); y < level.getMaxY(); y++) {
            BlockPos pos = new BlockPos(x, y, z);
            if (chunk.getBlockState(pos).is(IxtatorMod.SPRING_VEIN)) { found = pos; break search; }
        }
        if (found != null) {
            targets.put(id, found); dimensions.put(id, level); jobs.remove(id);
            sp.sendSystemMessage(Component.literal("源泉発見：X " + found.getX() + " / Y " + found.getY() + " / Z " + found.getZ() + "。Shift＋右クリックで観察室を作って移動できます。"));
        } else if (job.index + 1 >= job.chunks.size()) {
            jobs.remove(id); sp.sendSystemMessage(Component.literal("この山では源泉を発見できませんでした。別の場所で試してください。"));
        } else jobs.put(id, new Job(level, job.chunks, job.index + 1));
    }
}
