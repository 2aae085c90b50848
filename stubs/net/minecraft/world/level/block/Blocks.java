// Stand-in for Minecraft's vanilla blocks that the mod and the stand-in world use.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.material.*;

public final class Blocks {
    public static final Block AIR = register("air", new Block(props("air").air()));
    public static final Block STONE = register("stone", new Block(props("stone").strength(1.5F, 6F)));
    public static final Block DEEPSLATE = register("deepslate", new Block(props("deepslate").strength(3F, 6F)));
    public static final Block DIRT = register("dirt", new Block(props("dirt").strength(0.5F)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(props("grass_block").strength(0.6F)));
    public static final Block PODZOL = register("podzol", new Block(props("podzol").strength(0.5F)));
    public static final Block MYCELIUM = register("mycelium", new Block(props("mycelium").strength(0.6F)));
    /**
     * Gravel and sand are plain blocks here, so unlike Minecraft's they do not fall.
     */
    public static final Block GRAVEL = register("gravel", new Block(props("gravel").strength(0.6F)));
    public static final Block SAND = register("sand", new Block(props("sand").strength(0.5F)));
    public static final Block SNOW_BLOCK = register("snow_block", new Block(props("snow_block").strength(0.2F)));
    public static final Block SNOW = register("snow", new Block(props("snow").strength(0.1F).replaceable()));
    public static final Block BEDROCK = register("bedrock", new Block(props("bedrock").strength(-1F, 3600000F)));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, props("water").noCollision().strength(100F).noLootTable().liquid().replaceable()));
    public static final Block STONE_SLAB = register("stone_slab", new SlabBlock(props("stone_slab").strength(2F, 6F)));

    static {
        // Tags are bound in code to these few blocks, while Minecraft loads them from data packs
        // with many more members.
        BlockTags.STONE_ORE_REPLACEABLES.bind(STONE);
        BlockTags.DEEPSLATE_ORE_REPLACEABLES.bind(DEEPSLATE);
        BlockTags.DIRT.bind(DIRT, GRASS_BLOCK, PODZOL, MYCELIUM);
    }

    private static BlockBehaviour.Properties props(String name) {
        return BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name)));
    }
    private static Block register(String name, Block block) { return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block); }
}
