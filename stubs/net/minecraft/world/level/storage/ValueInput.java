// Stand-in for Minecraft's block-entity load input.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.*;

public class ValueInput {
    private final CompoundTag tag;
    public ValueInput(CompoundTag tag) { this.tag = tag; }
    public int getIntOr(String key, int fallback) { return tag.getIntOr(key, fallback); }
    public boolean getBooleanOr(String key, boolean fallback) { return tag.getBooleanOr(key, fallback); }
    public String getStringOr(String key, String fallback) { return tag.getStringOr(key, fallback); }
}
