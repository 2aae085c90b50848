// Stand-in for Minecraft's bootstrap: fills the vanilla registries before any mod runs.
package net.minecraft.server;

import net.minecraft.core.particles.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;

public final class Bootstrap {
    private static boolean done;
    /** Initialises the vanilla content classes, whose static fields register themselves. */
    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        for (Class<?> content : new Class<?>[]{Fluids.class, Blocks.class, Items.class, MobEffects.class, ParticleTypes.class}) {
            try { Class.forName(content.getName(), true, content.getClassLoader()); } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
        }
    }
}
