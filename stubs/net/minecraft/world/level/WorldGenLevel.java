// Stand-in for Minecraft's world access during generation.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.server.level.*;

public interface WorldGenLevel extends LevelAccessor {
    ServerLevel getLevel();
    boolean ensureCanWrite(BlockPos pos);
}
