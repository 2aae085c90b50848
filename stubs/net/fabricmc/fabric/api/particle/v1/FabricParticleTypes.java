// Stand-in for Fabric API's particle type factory.
package net.fabricmc.fabric.api.particle.v1;

import net.minecraft.core.particles.*;

public final class FabricParticleTypes {
    public static SimpleParticleType simple() { return new SimpleParticleType(false); }
}
