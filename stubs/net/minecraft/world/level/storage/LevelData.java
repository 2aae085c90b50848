// Stand-in for Minecraft's world properties.
package net.minecraft.world.level.storage;

public interface LevelData {
    long getGameTime();
}
