/*
 * Mod entry point that registers the spring vein block and its feature type, adds two placed
 * spring features to windswept and stony biomes, and then runs content, command and integration
 * setup.
 */
package jp.ixtator;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class IxtatorMod implements ModInitializer {
    public static final Identifier VEIN_ID = Identifier.fromNamespaceAndPath("ixtator", "spring_vein");
    /**
     * The properties carry a registry key built from VEIN_ID, which must match the id the block is
     * registered under in onInitialize. Random ticks are on and no loot table is attached.
     */
    public static final Block SPRING_VEIN = new SpringVeinBlock(BlockBehaviour.Properties.of()
            .setId(ResourceKey.create(Registries.BLOCK, VEIN_ID)).strength(3.0F, 3.0F).randomTicks().noLootTable());

    @Override
    public void onInitialize() {
        Registry.register(BuiltInRegistries.BLOCK, VEIN_ID, SPRING_VEIN);
        // The block and the feature type share one identifier; they sit in separate registries, so
        // the ids do not clash.
        Registry.register(BuiltInRegistries.FEATURE_TYPE, VEIN_ID, SpringVeinFeature.CODEC);
        ResourceKey<PlacedFeature> forest = ResourceKey.create(Registries.PLACED_FEATURE,
                Identifier.fromNamespaceAndPath("ixtator", "forest_spring"));
        ResourceKey<PlacedFeature> rock = ResourceKey.create(Registries.PLACED_FEATURE,
                Identifier.fromNamespaceAndPath("ixtator", "rock_spring"));
        // Only keys are named here; the placed features themselves are looked up under these ids.
        BiomeModifications.addFeature(BiomeSelectors.includeByKey(Biomes.WINDSWEPT_FOREST),
                GenerationStep.Decoration.UNDERGROUND_ORES, forest);
        BiomeModifications.addFeature(BiomeSelectors.includeByKey(Biomes.WINDSWEPT_HILLS, Biomes.WINDSWEPT_GRAVELLY_HILLS, Biomes.STONY_PEAKS),
                GenerationStep.Decoration.UNDERGROUND_ORES, rock);
        IxtatorContent.initialize();
        VerificationCommand.register();
        IntegrationChecks.register();
    }
}
