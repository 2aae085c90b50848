// Stand-in for Fabric API's server lifecycle events.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.server.*;

public final class ServerLifecycleEvents {
    public static final Event<ServerStarted> SERVER_STARTED = Event.create(list -> server -> { for (ServerStarted l : list) l.onServerStarted(server); });

    @FunctionalInterface
    public interface ServerStarted { void onServerStarted(MinecraftServer server); }
}
