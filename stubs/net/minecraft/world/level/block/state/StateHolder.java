// Stand-in for Minecraft's state holders: one canonical instance per combination of property values.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.stream.*;
import net.minecraft.world.level.block.state.properties.*;

/**
 * Lacks Minecraft's getOptionalValue and trySetValue, so a caller must check hasProperty before
 * reading or setting a property that a state may not have.
 */
public abstract class StateHolder<O, S extends StateHolder<O, S>> {
    protected final O owner;
    final Map<Property<?>, Comparable<?>> values;
    StateDefinition<O, S> definition;
    Map<Property<?>, Map<Comparable<?>, S>> neighbours;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = values; }

    public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return (T) v;
    }

    public <T extends Comparable<T>, V extends T> S setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        S next = neighbours.get(property).get(value);
        if (next == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        return next;
    }

    public <T extends Comparable<T>> S cycle(Property<T> property) {
        List<T> all = property.getPossibleValues();
        return setValue(property, all.get((all.indexOf(getValue(property)) + 1) % all.size()));
    }

    public String serializeValues() {
        return values.entrySet().stream().map(e -> e.getKey().getName() + "=" + name(e.getKey(), e.getValue())).collect(Collectors.joining(","));
    }
    private static <T extends Comparable<T>> String name(Property<T> p, Comparable<?> v) { return p.getName((T) v); }
    @Override public String toString() { return owner + (values.isEmpty() ? "" : "[" + serializeValues() + "]"); }
}
