// Stand-in for Minecraft's bootstrap: fills the vanilla registries before any mod runs.
package net.minecraft.server;

import net.minecraft.core.particles.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;

public final class Bootstrap {
    private static boolean done;
    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        Object[] vanilla = {Fluids.EMPTY, Blocks.AIR, Items.AIR, MobEffects.SPEED, ParticleTypes.END_ROD};
    }
}
