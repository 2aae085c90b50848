// Stand-in for Mojang's Brigadier command library: ArgumentBuilder.
package com.mojang.brigadier.builder;
import com.mojang.brigadier.*;
import java.util.*;
import java.util.function.*;
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
  private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
  private Predicate<S> requirement = s -> true;
  private Command<S> command;
  @SuppressWarnings("unchecked") private T self() { return (T) this; }
  /**
   * Keeps every child builder, duplicates included, whereas Brigadier merges children that share a
   * name.
   */
  public T then(ArgumentBuilder<S, ?> child) { arguments.add(child); return self(); }
  public T requires(Predicate<S> requirement) { this.requirement = requirement; return self(); }
  public T executes(Command<S> command) { this.command = command; return self(); }
  public List<ArgumentBuilder<S, ?>> getArguments() { return arguments; }
  public Predicate<S> getRequirement() { return requirement; }
  public Command<S> getCommand() { return command; }
}
