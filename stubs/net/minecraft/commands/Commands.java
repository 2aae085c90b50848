// Stand-in for Minecraft's command registry: a Brigadier dispatcher over command sources.
package net.minecraft.commands;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.exceptions.*;
import java.util.function.*;
import net.fabricmc.fabric.api.command.v2.*;
import net.minecraft.network.chat.*;

public class Commands {
    public static final int LEVEL_GAMEMASTERS = 2, LEVEL_OWNERS = 4;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public enum CommandSelection { ALL, DEDICATED, INTEGRATED }

    public Commands(CommandSelection selection) {
        // Only stop is built in here, unlike Minecraft, whose command registry also holds every
        // vanilla command.
        dispatcher.register(literal("stop").requires(hasPermission(LEVEL_OWNERS)).executes(ctx -> {
            ctx.getSource().sendSuccess(() -> Component.literal("Stopping the server"), true);
            ctx.getSource().getServer().halt(false);
            return 1;
        }));
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext(), selection);
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); }
    public static Predicate<CommandSourceStack> hasPermission(int level) { return source -> source.hasPermission(level); }

    public void performPrefixedCommand(CommandSourceStack source, String command) {
        try { dispatcher.execute(command, source); }
        catch (CommandSyntaxException e) { source.sendFailure(Component.literal(e.getMessage())); }
        catch (RuntimeException e) { source.sendFailure(Component.literal("Command failed: " + e)); }
    }
}
