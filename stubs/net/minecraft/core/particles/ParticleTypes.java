// Stand-in for Minecraft's vanilla particle types that the mod names.
package net.minecraft.core.particles;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class ParticleTypes {
    public static final SimpleParticleType END_ROD = Registry.register(BuiltInRegistries.PARTICLE_TYPE, Identifier.withDefaultNamespace("end_rod"), new SimpleParticleType(false));
}
