// Stand-in for Minecraft's registries: identifiers to values, both ways.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) { registry.add(id, value); return value; }
    public static <T> Holder<T> registerForHolder(Registry<T> registry, Identifier id, T value) { return registry.add(id, value); }

    /**
     * Registration is accepted at any time here, whereas Minecraft freezes its built-in registries
     * after startup and then refuses new entries.
     */
    public Holder.Reference<T> add(Identifier id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.identifier());
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byId.put(id, holder); byValue.put(value, holder);
        return holder;
    }
    public T getValue(Identifier id) { Holder.Reference<T> h = byId.get(id); return h == null ? null : h.value(); }
    public Identifier getKey(T value) { Holder.Reference<T> h = byValue.get(value); return h == null ? null : h.key().identifier(); }
}
