// Stand-in for Minecraft's per-world noise state.
package net.minecraft.world.level.levelgen;

public record RandomState(long seed) {
    public static RandomState create(long seed) { return new RandomState(seed); }
}
