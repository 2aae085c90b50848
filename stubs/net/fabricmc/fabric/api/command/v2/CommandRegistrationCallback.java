// Stand-in for Fabric API's command registration callback.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.*;
import net.fabricmc.fabric.api.event.*;
import net.minecraft.commands.*;

@FunctionalInterface
public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = Event.create(list -> (dispatcher, access, env) -> { for (CommandRegistrationCallback l : list) l.register(dispatcher, access, env); });
    void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext registryAccess, Commands.CommandSelection environment);
}
