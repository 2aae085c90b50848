// Stand-in for Fabric API's event: listeners and an invoker that calls them.
package net.fabricmc.fabric.api.event;

import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;

public final class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;
    private Event(Function<List<T>, T> combiner) { invoker = combiner.apply(listeners); }
    public static <T> Event<T> create(Function<List<T>, T> combiner) { return new Event<>(combiner); }
    public void register(T listener) { listeners.add(listener); }
    public T invoker() { return invoker; }
}
