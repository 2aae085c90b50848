// Stand-in for Minecraft's world access during generation.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public interface WorldGenLevel extends LevelAccessor {
    ServerLevel getLevel();
    boolean ensureCanWrite(BlockPos pos);
}
