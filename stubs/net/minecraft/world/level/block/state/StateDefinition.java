// Stand-in for Minecraft's state definitions: every combination of the owner's properties.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.function.*;
import net.minecraft.world.level.block.state.properties.*;

public final class StateDefinition<O, S extends StateHolder<O, S>> {
    private final O owner;
    private final List<Property<?>> properties;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new LinkedHashMap<>();

    private StateDefinition(O owner, List<Property<?>> properties, BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
        this.owner = owner; this.properties = properties;
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> p : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> c : combos) for (Comparable<?> v : p.getPossibleValues()) {
                Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c); m.put(p, v); next.add(m);
            }
            combos = next;
        }
        for (Map<Property<?>, Comparable<?>> c : combos) {
            S state = factory.apply(owner, Collections.unmodifiableMap(c));
            state.definition = this;
            states.put(c, state);
        }
        for (S state : states.values()) {
            state.neighbours = new HashMap<>();
            for (Property<?> p : properties) {
                Map<Comparable<?>, S> byValue = new HashMap<>();
                for (Comparable<?> v : p.getPossibleValues()) { Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(state.values); m.put(p, v); byValue.put(v, states.get(m)); }
                state.neighbours.put(p, byValue);
            }
        }
    }

    public S any() { return states.values().iterator().next(); }
    public List<S> getPossibleStates() { return List.copyOf(states.values()); }
    public Property<?> getProperty(String name) { return properties.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null); }

    public static final class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();
        public Builder(O owner) { this.owner = owner; }
        public Builder<O, S> add(Property<?>... added) {
            for (Property<?> p : added) {
                // Minecraft also rejects badly named properties, properties with fewer than two
                // values and bad value names; this stub checks only for duplicate names.
                if (properties.containsKey(p.getName())) throw new IllegalArgumentException(owner + " has property " + p.getName() + " twice");
                properties.put(p.getName(), p);
            }
            return this;
        }
        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
            return new StateDefinition<>(owner, List.copyOf(properties.values()), factory);
        }
    }
}
