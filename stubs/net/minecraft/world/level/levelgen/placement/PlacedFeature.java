// Stand-in for Minecraft's placed feature: a configured feature, read from data/<ns>/worldgen/placed_feature and configured_feature.
package net.minecraft.world.level.levelgen.placement;

import com.google.gson.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.levelgen.feature.*;

public record PlacedFeature(Identifier configured, Feature feature) {
    public static PlacedFeature load(ResourceKey<PlacedFeature> key) {
        Identifier id = key.identifier();
        JsonObject placed = DataResources.read(id.getNamespace(), "worldgen/placed_feature/" + id.getPath() + ".json").getAsJsonObject();
        Identifier configured = Identifier.parse(placed.get("feature").getAsString());
        JsonObject config = DataResources.read(configured.getNamespace(), "worldgen/configured_feature/" + configured.getPath() + ".json").getAsJsonObject();
        var codec = BuiltInRegistries.FEATURE_TYPE.getValue(Identifier.parse(config.get("type").getAsString()));
        if (codec == null) throw new IllegalStateException("Unknown feature type in " + configured);
        JsonElement fields = config.get("config");
        return new PlacedFeature(configured, codec.decode(fields == null ? new CompoundTag() : (CompoundTag) NbtJson.toTag(fields)));
    }

    /**
     * Places the feature once at origin; the placed_feature file's placement list is never read,
     * while Minecraft's PlacedFeature runs its placement modifiers to pick positions.
     */
    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) { return feature.place(level, generator, random, origin); }
}
