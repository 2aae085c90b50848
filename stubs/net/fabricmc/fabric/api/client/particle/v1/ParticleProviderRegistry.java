// Stand-in for Fabric API's particle provider registry and the sprites a particle definition names.
package net.fabricmc.fabric.api.client.particle.v1;

import com.google.gson.*;
import java.io.*;
import java.util.*;
import net.minecraft.client.particle.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.core.particles.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class ParticleProviderRegistry {
    private static final ParticleProviderRegistry INSTANCE = new ParticleProviderRegistry();
    private final Map<ParticleType<?>, PendingParticleFactory<?>> factories = new HashMap<>();
    public static ParticleProviderRegistry getInstance() { return INSTANCE; }
    public synchronized <T extends ParticleOptions> void register(ParticleType<T> type, PendingParticleFactory<T> factory) { factories.put(type, factory); }
    @SuppressWarnings("unchecked")
    public synchronized <T extends ParticleOptions> PendingParticleFactory<T> get(ParticleType<T> type) { return (PendingParticleFactory<T>) factories.get(type); }

    public interface PendingParticleFactory<T extends ParticleOptions> { ParticleProvider<T> create(FabricSpriteProvider provider); }

    public record FabricSpriteProvider(Identifier particle, List<TextureAtlasSprite> sprites) {
        public TextureAtlasSprite first() { if (sprites.isEmpty()) throw new IllegalStateException("No textures for particle " + particle); return sprites.getFirst(); }
        /** The texture list of assets/NAMESPACE/particles/PATH.json; a missing file is an error. */
        public static FabricSpriteProvider load(ParticleType<?> type) {
            Identifier id = Objects.requireNonNull(BuiltInRegistries.PARTICLE_TYPE.getKey(type), "unregistered particle type");
            String file = "assets/" + id.namespace() + "/particles/" + id.path() + ".json";
            InputStream in = ParticleProviderRegistry.class.getClassLoader().getResourceAsStream(file);
            if (in == null) throw new IllegalStateException("Missing particle definition " + file);
            try (Reader reader = new InputStreamReader(in, "UTF-8")) {
                List<TextureAtlasSprite> sprites = new ArrayList<>();
                // Sprites are made straight from the names in the JSON, not taken from Minecraft's
                // stitched particle atlas.
                JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("textures").forEach(t -> sprites.add(new TextureAtlasSprite(Identifier.parse(t.getAsString()))));
                return new FabricSpriteProvider(id, List.copyOf(sprites));
            } catch (IOException e) { throw new UncheckedIOException(file, e); }
        }
    }
}
