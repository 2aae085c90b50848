// Stand-in for Minecraft's writable server world properties.
package net.minecraft.world.level.storage;

public interface ServerLevelData extends LevelData {
    void setGameTime(long time);
}
