// Stand-in for Minecraft's damage source.
package net.minecraft.world.damagesource;

public record DamageSource(String type) {
}
