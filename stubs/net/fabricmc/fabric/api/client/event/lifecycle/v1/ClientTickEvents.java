// Stand-in for Fabric API's client tick events.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.client.*;

public final class ClientTickEvents {
    public static final Event<EndTick> END_CLIENT_TICK = Event.create(list -> client -> { for (EndTick l : list) l.onEndTick(client); });
    public interface EndTick { void onEndTick(Minecraft client); }
}
