// Stand-in for Minecraft's NBT tags: Tag.
package net.minecraft.nbt;
public interface Tag { Tag copy(); }
