// Stand-in for Minecraft's client particle engine: one provider per type and the live particles (nothing is drawn).
package net.minecraft.client.particle;

import java.util.*;
import net.fabricmc.fabric.api.client.particle.v1.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.core.particles.*;
import net.minecraft.core.registries.*;
import net.minecraft.util.*;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final RandomSource random = RandomSource.create();
    private ClientLevel level;
    public void setLevel(ClientLevel level) { this.level = level; particles.clear(); }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleType<T> type = (ParticleType<T>) options.getType();
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.computeIfAbsent(type, t -> {
            var pending = ParticleProviderRegistry.getInstance().get(type);
            // A type with no registered provider throws here, whereas Minecraft's engine returns
            // no particle.
            if (pending == null) throw new IllegalStateException("No particle provider for " + BuiltInRegistries.PARTICLE_TYPE.getKey(type));
            return pending.create(ParticleProviderRegistry.FabricSpriteProvider.load(type));
        });
        Particle particle = provider.createParticle(options, level, x, y, z, xd, yd, zd, random);
        // Live particles have no cap here, unlike Minecraft's engine, which evicts the oldest past
        // a limit.
        if (particle != null) particles.add(particle);
        return particle;
    }
    public void tick() { for (Particle p : List.copyOf(particles)) if (p.isAlive()) p.tick(); particles.removeIf(p -> !p.isAlive()); }
    public List<Particle> getParticles() { return List.copyOf(particles); }
}
