// Stand-in for Fabric API's server tick events.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.server.level.*;

public final class ServerTickEvents {
    public static final Event<EndWorldTick> END_LEVEL_TICK = Event.create(list -> level -> { for (EndWorldTick l : list) l.onEndTick(level); });

    @FunctionalInterface
    public interface EndWorldTick { void onEndTick(ServerLevel level); }
}
