/*
 * Registers the bath blocks with their block items, the egg basket's block entity type, an egg
 * food item and the compass, all as static fields initialise in declaration order, with the static
 * block running between WOOD and MEN_NOREN. Class loading does all the work, so initialize has an
 * empty body and calling it only triggers that loading. ITEMS collects the block items made by
 * block, plus the duck, keyed by path name.
 */
package jp.ixtator;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class BathContent {
    /**
     * Insertion order follows registration; EGG and COMPASS are registered directly and never
     * added here.
     */
    public static final Map<String, Item> ITEMS = new LinkedHashMap<>();

    static Item.Properties itemProps(String name) {
        return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, IxtatorContent.id(name)));
    }

    /**
     * Shared by fixtures and the basket: hardness and resistance 2, and noOcclusion so
     * neighbouring faces still render.
     */
    static BlockBehaviour.Properties props(String name) {
        return BlockBehaviour.Properties.of()
                .setId(ResourceKey.create(Registries.BLOCK, IxtatorContent.id(name)))
                .strength(2F)
                .noOcclusion();
    }

    /**
     * The block and its item share one id, and the item uses the block's description key.
     */
    static <T extends Block> T block(String name, T block) {
        Registry.register(BuiltInRegistries.BLOCK, IxtatorContent.id(name), block);
        ITEMS.put(name, Registry.register(BuiltInRegistries.ITEM, IxtatorContent.id(name),
                new BlockItem(block, itemProps(name).useBlockDescriptionPrefix())));
        return block;
    }

    static BathFixture fixture(String name, BathFixture.Kind kind) {
        return block(name, new BathFixture(props(name), kind));
    }

    public static final BathFixture BUCKET = fixture("bath_bucket", BathFixture.Kind.BUCKET);
    public static final BathFixture STOOL = fixture("bath_stool", BathFixture.Kind.STOOL);
    public static final BathFixture SHOWER = fixture("shower_tap", BathFixture.Kind.SHOWER);

    public static final BathFixture TAP = fixture("tap", BathFixture.Kind.TAP);
    public static final BathFixture MIRROR = fixture("mirror", BathFixture.Kind.MIRROR);
    public static final BathFixture DRAGON = fixture("dragon_outlet", BathFixture.Kind.DRAGON);
    public static final BathFixture STONE = fixture("granite_outlet", BathFixture.Kind.STONE_OUTLET);
    public static final BathFixture WOOD = fixture("wood_outlet", BathFixture.Kind.WOOD_OUTLET);

    public static final EggBasketBlock BASKET = block("egg_basket",
            new EggBasketBlock(props("egg_basket")));
    /**
     * Must come after BASKET, which it names as its only valid block.
     */
    public static final BlockEntityType<EggBasketEntity> BASKET_ENTITY = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE, IxtatorContent.id("egg_basket"),
            new BlockEntityType<>(EggBasketEntity::new, Set.of(BASKET)));
    public static final Item EGG = Registry.register(BuiltInRegistries.ITEM, IxtatorContent.id("ixtator_egg"),
            new Item(itemProps("ixtator_egg").food(new FoodProperties.Builder()
                    .nutrition(1).saturationModifier(0.1F).build())));
    public static final Item COMPASS = Registry.register(BuiltInRegistries.ITEM,
            IxtatorContent.id("ixtator_compass"),
            new IxtatorCompass(itemProps("ixtator_compass").stacksTo(1)));

    static {
        // Floor tiles are plain full blocks without noOcclusion, not fixtures.
        for (String material : List.of("white", "gray")) {
            block(material + "_floor_tile", new Block(BlockBehaviour.Properties.of()
                    .setId(ResourceKey.create(Registries.BLOCK, IxtatorContent.id(material + "_floor_tile"))).strength(2F)));
        }
        for (String color : List.of("red", "white", "gray", "blue", "black", "green", "gold")) {
            fixture(color + "_wall_tile", BathFixture.Kind.WALL);
        }
    }

    public static final BathFixture MEN_NOREN = fixture("men_noren", BathFixture.Kind.NOREN);
    public static final BathFixture WOMEN_NOREN = fixture("women_noren", BathFixture.Kind.NOREN);
    public static final BathFixture CLOTHES_BASKET = fixture("clothes_basket", BathFixture.Kind.CLOTHES_BASKET);

    /**
     * Registered by hand because its item is a BathDuckItem rather than a plain BlockItem, yet it
     * is still put into ITEMS.
     */
    private static BathFixture registerDuck() {
        BathFixture b = new BathFixture(props("bath_duck"), BathFixture.Kind.DUCK);
        Registry.register(BuiltInRegistries.BLOCK, IxtatorContent.id("bath_duck"), b);
        ITEMS.put("bath_duck", Registry.register(BuiltInRegistries.ITEM, IxtatorContent.id("bath_duck"),
                new BathDuckItem(b, itemProps("bath_duck").useBlockDescriptionPrefix())));
        return b;
    }

    public static final BathFixture DUCK = registerDuck();

    public static void initialize() {
    }
}
