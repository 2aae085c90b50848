// Stand-in for Minecraft's registry holder.
package net.minecraft.core;

import net.minecraft.resources.*;

public interface Holder<T> {
    T value();
    ResourceKey<T> key();
    default boolean is(ResourceKey<T> key) { return key.equals(key()); }

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override public String toString() { return "Reference{" + key.identifier() + "}"; }
    }
}
