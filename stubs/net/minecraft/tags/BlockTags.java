// Stand-in for Minecraft's block tags named by the mod.
package net.minecraft.tags;

import net.minecraft.world.level.block.*;

public final class BlockTags {
    public static final TagKey<Block> STONE_ORE_REPLACEABLES = TagKey.create("stone_ore_replaceables");
    public static final TagKey<Block> DEEPSLATE_ORE_REPLACEABLES = TagKey.create("deepslate_ore_replaceables");
    public static final TagKey<Block> DIRT = TagKey.create("dirt");
    public static final TagKey<Block> LEAVES = TagKey.create("leaves");
}
