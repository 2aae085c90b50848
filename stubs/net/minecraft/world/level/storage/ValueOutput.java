// Stand-in for Minecraft's block-entity save output.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.*;

public class ValueOutput {
    private final CompoundTag tag;
    public ValueOutput(CompoundTag tag) { this.tag = tag; }
    public void putInt(String key, int value) { tag.putInt(key, value); }
    public void putBoolean(String key, boolean value) { tag.putBoolean(key, value); }
    public void putString(String key, String value) { tag.putString(key, value); }
}
