// Stand-in for Minecraft's world height range.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    default int getMinY() { return -64; }
    default int getMaxY() { return 320; }
}
