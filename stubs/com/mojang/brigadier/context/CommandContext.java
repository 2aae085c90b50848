// Stand-in for Mojang's Brigadier command library: CommandContext.
package com.mojang.brigadier.context;
import java.util.*;
public class CommandContext<S> {
  private final S source;
  private final Map<String, Object> arguments;
  public CommandContext(S source, Map<String, Object> arguments) { this.source = source; this.arguments = arguments; }
  public S getSource() { return source; }
  public <V> V getArgument(String name, Class<V> type) {
    Object v = arguments.get(name);
    // Primitive classes such as int.class never match here, whereas Brigadier maps them to their
    // wrappers.
    if (!type.isInstance(v)) throw new IllegalArgumentException("No argument '" + name + "' of type " + type.getSimpleName());
    return type.cast(v);
  }
}
