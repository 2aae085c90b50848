// Stand-in for Mojang's Brigadier command library: ArgumentType.
package com.mojang.brigadier.arguments;
import com.mojang.brigadier.exceptions.*;
/**
 * Takes the whole token; Brigadier's parse reads a StringReader.
 */
public interface ArgumentType<T> { T parse(String token) throws CommandSyntaxException; }
