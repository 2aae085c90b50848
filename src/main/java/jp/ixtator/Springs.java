/*
 * Gives each spring a stable water profile. Adjacent vein blocks are grouped and keyed by their
 * lowest packed position, and a profile is generated from the world seed once, then stored in
 * IxtatorData for later lookups.
 */
package jp.ixtator;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;

public final class Springs {
    static double temperature(Random random) {
        int roll = random.nextInt(100);
        // Splits one roll into four bands: 10% give 15.0 to 37.9, 55% give 38.0 to 45.9, 5% give
        // 46.0 to 59.9 and 30% give 60.0 to 100.0.
        if (roll < 10) return (150 + random.nextInt(230)) / 10.0;
        if (roll < 65) return (380 + random.nextInt(80)) / 10.0;
        if (roll < 70) return (460 + random.nextInt(140)) / 10.0;
        return (600 + random.nextInt(401)) / 10.0;
    }

    public static WaterProfile sample(ServerLevel level, BlockPos pos) {
        var deque = new ArrayDeque<BlockPos>(); var seen = new HashSet<BlockPos>(); deque.add(pos);
        // If pos is not a vein, the loop adds no neighbours and the anchor stays pos. The fill
        // stops after 128 vein blocks, so a larger cluster takes its anchor from only the part
        // that was reached.
        BlockPos anchor = pos;

        // Adjacent vein blocks are one source. Choose a deterministic anchor
        // (the lowest packed position) to key the stored profile.
        while (!deque.isEmpty() && seen.size() < 128) {
            BlockPos current = deque.removeFirst(); if (!level.getBlockState(current).is(IxtatorMod.SPRING_VEIN) || !seen.add(current)) continue;
            if (current.asLong() < anchor.asLong()) anchor = current;
            for (Direction d : Direction.values()) deque.add(current.relative(d));
        }

        String key = IxtatorData.key(level, anchor); IxtatorData data = IxtatorData.get(level);
        WaterProfile existing = data.springs.get(key); if (existing != null) return existing;
        Random random = new Random(level.getSeed() ^ anchor.asLong() ^ level.dimension().identifier().hashCode());
        // type ranges from 0 to 6. The third argument is 2.0 to 4.9 for type 6 and 5.0 to 9.0
        // otherwise, and the fourth ranges from 5 to 100.
        int type = random.nextInt(7);
        WaterProfile profile = WaterProfile.pure(type, temperature(random),
                type == 6 ? (20 + random.nextInt(30)) / 10.0 : (50 + random.nextInt(41)) / 10.0,
                5 + random.nextInt(96), key);
        data.springs.put(key, profile); data.setDirty(); return profile;
    }
}
