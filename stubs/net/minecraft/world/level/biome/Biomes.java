// Stand-in for Minecraft's overworld biomes that the stand-in world generates.
package net.minecraft.world.level.biome;

import java.util.*;
import java.util.stream.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;
import static java.util.Collections.nCopies;

public final class Biomes {
    public static final ResourceKey<Biome> OCEAN = key("ocean");
    public static final ResourceKey<Biome> PLAINS = key("plains");
    public static final ResourceKey<Biome> FOREST = key("forest");
    public static final ResourceKey<Biome> WINDSWEPT_HILLS = key("windswept_hills");
    public static final ResourceKey<Biome> WINDSWEPT_FOREST = key("windswept_forest");
    public static final ResourceKey<Biome> WINDSWEPT_GRAVELLY_HILLS = key("windswept_gravelly_hills");
    public static final ResourceKey<Biome> STONY_PEAKS = key("stony_peaks");

    static final Registry<Biome> REGISTRY = new Registry<>(Registries.BIOME);
    /** Biome areas by weight: each area of the world takes one of these. */
    static final List<Holder<Biome>> WEIGHTED = Stream.of(
            nCopies(2, add(OCEAN, 40, 8, Blocks.SAND, Blocks.SAND)), nCopies(3, add(PLAINS, 68, 4, Blocks.GRASS_BLOCK, Blocks.DIRT)),
            nCopies(2, add(FOREST, 70, 6, Blocks.GRASS_BLOCK, Blocks.DIRT)), nCopies(2, add(WINDSWEPT_HILLS, 105, 30, Blocks.GRASS_BLOCK, Blocks.DIRT)),
            nCopies(2, add(WINDSWEPT_FOREST, 100, 25, Blocks.GRASS_BLOCK, Blocks.DIRT)), nCopies(1, add(WINDSWEPT_GRAVELLY_HILLS, 105, 30, Blocks.GRAVEL, Blocks.GRAVEL)),
            nCopies(2, add(STONY_PEAKS, 135, 40, Blocks.STONE, Blocks.STONE))).flatMap(List::stream).toList();

    private static ResourceKey<Biome> key(String name) { return ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(name)); }
    /**
     * Unlike Minecraft's Biomes, which only names keys, this stub also registers a Biome for each
     * key from a height, a relief, top and filler blocks and one more number.
     */
    private static Holder<Biome> add(ResourceKey<Biome> key, int height, int relief, Block top, Block filler) {
        return REGISTRY.add(key.identifier(), new Biome(height, relief, top, filler, key == OCEAN ? 0x3D57D6 : 0x3F76E4));
    }
}
