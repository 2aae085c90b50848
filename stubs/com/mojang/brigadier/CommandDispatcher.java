// Stand-in for Mojang's Brigadier command library: CommandDispatcher.
package com.mojang.brigadier;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import java.util.*;
public class CommandDispatcher<S> {
  private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();
  /**
   * A second registration of the same literal replaces the first here, whereas Brigadier merges
   * its children into the existing node.
   */
  public void register(LiteralArgumentBuilder<S> command) { roots.put(command.getLiteral(), command); }
  public int execute(String input, S source) throws CommandSyntaxException {
    String line = input.strip();
    // Input is split on whitespace, so no argument can span words, unlike Brigadier's reader,
    // which parses quoted strings.
    String[] w = (line.startsWith("/") ? line.substring(1) : line).strip().split("\\s+");
    ArgumentBuilder<S, ?> node = roots.get(w[0]);
    if (node == null || !node.getRequirement().test(source)) throw new CommandSyntaxException("Unknown command: " + input);
    Map<String, Object> args = new HashMap<>();
    for (int i = 1; i < w.length; i++) {
      ArgumentBuilder<S, ?> next = null;
      boolean denied = false;
      for (int pass = 0; pass < 2 && next == null; pass++) for (ArgumentBuilder<S, ?> c : node.getArguments()) {
        Object v = null;
        if (c instanceof LiteralArgumentBuilder<?> l) { if (pass > 0 || !l.getLiteral().equals(w[i])) continue; }
        else if (pass == 0 || !(c instanceof RequiredArgumentBuilder<?, ?> a)) continue;
        else try { v = a.getType().parse(w[i]); } catch (CommandSyntaxException e) { continue; }
        if (!c.getRequirement().test(source)) { denied = true; continue; }
        if (c instanceof RequiredArgumentBuilder<?, ?> a) args.put(a.getName(), v);
        next = c;
        break;
      }
      if (next == null) throw new CommandSyntaxException(denied ? "Unknown command: " + input
          : node.getArguments().isEmpty() ? "Too many arguments: " + input : "Incorrect argument: " + w[i]);
      node = next;
    }
    if (node.getCommand() == null) throw new CommandSyntaxException("Incomplete command: " + input);
    return node.getCommand().run(new CommandContext<>(source, args));
  }
}
