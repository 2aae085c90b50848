// Stand-in for Minecraft's tags: a named set of registry values, bound by the host's bootstrap.
package net.minecraft.tags;

import java.util.*;
import net.minecraft.resources.*;

public final class TagKey<T> {
    private final Identifier location;
    private final Set<T> values = Collections.synchronizedSet(new HashSet<>());
    private TagKey(Identifier location) { this.location = location; }
    public static <T> TagKey<T> create(String path) { return new TagKey<>(Identifier.withDefaultNamespace(path)); }
    @SafeVarargs public final TagKey<T> bind(T... members) { values.addAll(Set.of(members)); return this; }
    public boolean contains(T value) { return values.contains(value); }
    @Override public String toString() { return "#" + location; }
}
