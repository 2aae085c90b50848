// Stand-in for Minecraft's vanilla items that the mod, its recipes and checks name.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.material.*;

public final class Items {
    /**
     * Most entries are plain Item objects with only a stack size, so unlike Minecraft, where stone
     * or the crafting table are block items and eggs can be thrown, using them does nothing.
     */
    public static final Item AIR = item("air", 64);
    public static final Item PAPER = item("paper", 64);
    public static final Item ITEM_FRAME = item("item_frame", 64);
    public static final Item BUCKET = register("bucket", new BucketItem(Fluids.EMPTY, props("bucket").stacksTo(16)));
    public static final Item WATER_BUCKET = register("water_bucket", new BucketItem(Fluids.WATER, props("water_bucket").stacksTo(1)));
    public static final Item EGG = item("egg", 16);
    public static final Item BLUE_EGG = item("blue_egg", 16);
    public static final Item BROWN_EGG = item("brown_egg", 16);
    public static final Item FILLED_MAP = register("filled_map", new MapItem(props("filled_map")));
    public static final Item GLASS = item("glass", 64);
    public static final Item GLASS_PANE = item("glass_pane", 64);
    public static final Item SULFUR = item("sulfur", 64);
    public static final Item CRAFTING_TABLE = item("crafting_table", 64);
    public static final Item IRON_INGOT = item("iron_ingot", 64);
    public static final Item GOLD_INGOT = item("gold_ingot", 64);
    public static final Item RESIN_CLUMP = item("resin_clump", 64);
    public static final Item IRON_PICKAXE = item("iron_pickaxe", 1);
    public static final Item STONE = item("stone", 64);
    public static final Item GRANITE = item("granite", 64);
    public static final Item DIORITE = item("diorite", 64);
    public static final Item ANDESITE = item("andesite", 64);
    public static final Item COBBLESTONE = item("cobblestone", 64);
    public static final Item DEEPSLATE = item("deepslate", 64);
    public static final Item BLACKSTONE = item("blackstone", 64);
    public static final Item TUFF = item("tuff", 64);
    public static final Item DRAGON_HEAD = item("dragon_head", 64);
    public static final Item BAMBOO = item("bamboo", 64);
    public static final Item OAK_PLANKS = item("oak_planks", 64);
    public static final Item LEVER = item("lever", 64);

    static {
        // Registered here with no fields, unlike Minecraft's Items, which has a field for each.
        for (String color : List.of("white", "orange", "yellow", "red", "blue", "gray", "green", "black")) {
            item(color + "_dye", 64); item(color + "_concrete", 64); item(color + "_wool", 64);
        }
    }

    private static Item.Properties props(String name) { return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name))); }
    private static Item item(String name, int stack) { return register(name, new Item(props(name).stacksTo(stack))); }
    private static Item register(String name, Item item) { return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), item); }
}
