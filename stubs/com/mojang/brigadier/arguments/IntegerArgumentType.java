// Stand-in for Mojang's Brigadier command library: IntegerArgumentType.
package com.mojang.brigadier.arguments;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
public class IntegerArgumentType implements ArgumentType<Integer> {
  public static IntegerArgumentType integer() { return new IntegerArgumentType(); }
  public static int getInteger(CommandContext<?> ctx, String name) { return ctx.getArgument(name, Integer.class); }
  /**
   * Takes a whole String token here, whereas Brigadier's parse reads from a StringReader.
   */
  public Integer parse(String token) throws CommandSyntaxException {
    try { return Integer.parseInt(token); } catch (NumberFormatException e) { throw new CommandSyntaxException("Invalid integer: " + token); }
  }
}
