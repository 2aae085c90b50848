// Stand-in for Fabric API's biome modifications: features added to the biomes a selector picks.
package net.fabricmc.fabric.api.biome.v1;

import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.placement.*;

public final class BiomeModifications {
    private record Addition(Predicate<BiomeSelectionContext> selector, GenerationStep.Decoration step, ResourceKey<PlacedFeature> feature) {}
    private static final List<Addition> ADDITIONS = new CopyOnWriteArrayList<>();

    public static void addFeature(Predicate<BiomeSelectionContext> selector, GenerationStep.Decoration step, ResourceKey<PlacedFeature> feature) {
        ADDITIONS.add(new Addition(selector, step, feature));
    }

    /** The placed features added to a biome, in step order; read by the host's chunk generator. */
    public static List<ResourceKey<PlacedFeature>> featuresOf(ResourceKey<Biome> biome) {
        BiomeSelectionContext context = () -> biome;
        return ADDITIONS.stream().filter(a -> a.selector().test(context)).sorted((a, b) -> a.step().compareTo(b.step())).map(Addition::feature).toList();
    }
}
