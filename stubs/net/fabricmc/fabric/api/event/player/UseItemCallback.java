// Stand-in for Fabric API's item-use callback: the first listener that does not pass decides.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

@FunctionalInterface
public interface UseItemCallback {
    Event<UseItemCallback> EVENT = Event.create(list -> (player, level, hand) -> {
        for (UseItemCallback l : list) { InteractionResult r = l.interact(player, level, hand); if (r != InteractionResult.PASS) return r; }
        return InteractionResult.PASS;
    });
    InteractionResult interact(Player player, Level level, InteractionHand hand);
}
