// Stand-in for Mojang's Brigadier command library: Command.
package com.mojang.brigadier;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
public interface Command<S> { int run(CommandContext<S> context) throws CommandSyntaxException; }
