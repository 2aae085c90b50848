// Stand-in for Minecraft's command source: who runs a command, where, and where its answers go.
package net.minecraft.commands;

import java.util.function.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;

public class CommandSourceStack {
    private final MinecraftServer server; private final ServerLevel level; private final int permission; private final Consumer<Component> output;
    public CommandSourceStack(MinecraftServer server, ServerLevel level, int permission, Consumer<Component> output) { this.server = server; this.level = level; this.permission = permission; this.output = output; }
    public MinecraftServer getServer() { return server; }
    public ServerLevel getLevel() { return level; }
    public boolean hasPermission(int level) { return permission >= level; }
    /**
     * The broadcast flag is ignored here, whereas Minecraft also relays broadcast messages to
     * operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) { output.accept(message.get()); }
    public void sendFailure(Component message) { output.accept(message); }
}
