/*
 * Checks recipes, block drops and the creative tab using the server's real recipe manager and loot
 * tables. craft runs a grid against every crafting recipe and returns one result per matching
 * recipe, so a list of exactly one item also shows that no other recipe matches. count checks that
 * every drop is the expected item and totals the stack sizes.
 */
package jp.ixtator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.properties.SlabType;

class RecipesDropsTabTest {
    static final MinecraftServer SERVER = Servers.start();
    static final ServerLevel LEVEL = SERVER.overworld();

    /**
     * The grid is read row by row into a size×size input, and null cells become empty stacks. For
     * example, size 3 with nine entries gives three rows of three.
     */
    static List<ItemStack> craft(int size, Item... grid) {
        CraftingInput input = CraftingInput.of(size, size, Arrays.stream(grid).map(i -> i == null ? ItemStack.EMPTY : new ItemStack(i)).toList());
        return SERVER.getRecipeManager().getRecipes().stream().filter(r -> r.value() instanceof CraftingRecipe c && c.matches(input, LEVEL))
                .map(r -> ((CraftingRecipe) r.value()).assemble(input)).toList();
    }

    @Test
    void recipesCraftTheirItemsAndCountsAndNothingElse() {
        Item dye = BuiltInRegistries.ITEM.getValue(net.minecraft.resources.Identifier.withDefaultNamespace("white_dye"));
        // The top row is empty, the middle row is three white dyes, and the bottom row is dye,
        // resin clump, dye. It must yield exactly one result, two stools.
        List<ItemStack> stools = craft(3, null, null, null, dye, dye, dye, dye, Items.RESIN_CLUMP, dye);
        assertTrue(stools.size() == 1 && stools.getFirst().is(BathContent.STOOL.asItem()) && stools.getFirst().getCount() == 2, stools.toString());
        Item tile = BathContent.ITEMS.get("white_floor_tile");
        // Three floor tiles in the bottom row must give six floor slabs.
        List<ItemStack> slabs = craft(3, null, null, null, null, null, null, tile, tile, tile);
        assertTrue(slabs.size() == 1 && slabs.getFirst().is(IxtatorContent.WHITE_FLOOR) && slabs.getFirst().getCount() == 6, slabs.toString());
        // Two different layouts of cobblestone and iron ingot, one in a 2×2 grid and one in a 3×3
        // grid, must each give one compass. Two diagonal iron ingots must match no recipe at all.
        for (List<ItemStack> compass : List.of(craft(2, Items.COBBLESTONE, null, null, Items.IRON_INGOT),
                craft(3, null, null, Items.IRON_INGOT, null, null, null, Items.COBBLESTONE, null, null)))
            assertTrue(compass.size() == 1 && compass.getFirst().is(BathContent.COMPASS), compass.toString());
        assertEquals(List.of(), craft(3, Items.IRON_INGOT, null, null, null, Items.IRON_INGOT, null, null, null, null));
    }

    @Test
    void brokenBlocksDropTheirItems() {
        BlockPos pos = new BlockPos(32000, 200, 32000);
        Block slab = ((BlockItem) IxtatorContent.GRAY_FLOOR).getBlock();
        // A stool of stack 2 and a double slab must each drop two items, a mirror one, and a
        // spring vein nothing.
        assertEquals(2, count(Block.getDrops(BathContent.STOOL.defaultBlockState().setValue(BathFixture.STACK, 2), LEVEL, pos, null, null, ItemStack.EMPTY), BathContent.STOOL.asItem()));
        assertEquals(1, count(Block.getDrops(BathContent.MIRROR.defaultBlockState(), LEVEL, pos, null, null, ItemStack.EMPTY), BathContent.MIRROR.asItem()));
        assertEquals(2, count(Block.getDrops(slab.defaultBlockState().setValue(SlabBlock.TYPE, SlabType.DOUBLE), LEVEL, pos, null, null, ItemStack.EMPTY), IxtatorContent.GRAY_FLOOR));
        assertEquals(List.of(), Block.getDrops(IxtatorMod.SPRING_VEIN.defaultBlockState(), LEVEL, pos, null, null, ItemStack.EMPTY));
    }

    static int count(List<ItemStack> drops, Item item) {
        assertTrue(drops.stream().allMatch(s -> s.is(item)), drops.toString());
        return drops.stream().mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void creativeTabListsTheModsItemsAndSampleBuckets() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(IxtatorContent.id("ixtator"));
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true));
        List<Item> items = tab.getDisplayItems().stream().map(ItemStack::getItem).toList();
        // The tab must list every bath item plus the listed extras. The filled sample buckets must
        // appear in exactly this order, seven named ones at 43.5 degrees followed by plain buckets
        // at 80 and 20 degrees.
        assertTrue(items.containsAll(BathContent.ITEMS.values()) && items.containsAll(List.of(Items.PAPER, Items.ITEM_FRAME, Items.WATER_BUCKET, BathContent.COMPASS, IxtatorContent.ANALYZER_ITEM)));
        List<String> samples = new ArrayList<>();
        for (ItemStack stack : tab.getDisplayItems()) if (IxtatorBucket.contents(stack) != null)
            samples.add(stack.getHoverName().getString() + "/" + IxtatorBucket.contents(stack).temperature());
        assertEquals(List.of("単純温泉 43.5℃/43.5", "硫黄泉 43.5℃/43.5", "塩化物泉 43.5℃/43.5", "炭酸水素塩泉 43.5℃/43.5", "硫酸塩泉 43.5℃/43.5",
                "含鉄泉 43.5℃/43.5", "酸性泉 43.5℃/43.5", "温泉水入りホーローバケツ/80.0", "温泉水入りホーローバケツ/20.0"), samples);
    }
}
