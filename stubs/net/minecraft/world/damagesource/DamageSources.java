// Stand-in for Minecraft's damage sources.
package net.minecraft.world.damagesource;

public final class DamageSources {
    public DamageSource hotFloor() { return new DamageSource("hot_floor"); }
}
