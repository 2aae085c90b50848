// Stand-in for Minecraft's data component types.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
    @Override public String toString() { return "minecraft:" + name; }
}
