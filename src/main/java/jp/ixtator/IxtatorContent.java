/*
 * Registers the mod's fluids, blocks, items, particle, effect and creative tab, and hooks its
 * item-use and per-level tick handlers. Every registration runs in a static field initializer, so
 * they run in declaration order when the class is first initialized. Calling initialize() is what
 * triggers that initialization. Fields that use others, such as the hot-water block built on STILL
 * or the analyzer item built on its block, must stay below what they use.
 */
package jp.ixtator;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** 温泉MODの液体・ブロック・アイテム・効果の登録。 */
public final class IxtatorContent {
    /**
     * Every id is in the "ixtator" namespace, so separate registries can share a path such as
     * "water".
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("ixtator", path);
    }

    public static final IxtatorFluid.Source STILL = Registry.register(
            BuiltInRegistries.FLUID, id("water"), new IxtatorFluid.Source());
    public static final IxtatorFluid.Flowing FLOWING = Registry.register(
            BuiltInRegistries.FLUID, id("flowing_water"), new IxtatorFluid.Flowing());
    /**
     * STILL must already be registered, because the block is constructed around it.
     */
    public static final IxtatorFluid.HotWaterBlock WATER = Registry.register(
            BuiltInRegistries.BLOCK, id("water"),
            new IxtatorFluid.HotWaterBlock(STILL, BlockBehaviour.Properties.of()
                    .setId(ResourceKey.create(Registries.BLOCK, id("water")))
                    .noCollision().strength(100).noLootTable().liquid().replaceable()));
    public static final DecorativeSurfaceFluid DECORATIVE_FLOW = Registry.register(
            BuiltInRegistries.FLUID, id("decorative_surface"), new DecorativeSurfaceFluid());

    public static final SimpleParticleType WATER_JET =
            Registry.register(BuiltInRegistries.PARTICLE_TYPE, id("water_jet"), FabricParticleTypes.simple());

    public static final Item BUCKET = Registry.register(BuiltInRegistries.ITEM, id("bucket"),
            new IxtatorBucket(itemProps("bucket").stacksTo(16)));
    public static final Item FINDER = Registry.register(BuiltInRegistries.ITEM, id("source_finder"),
            new SourceFinder(itemProps("source_finder").stacksTo(1)));
    public static final AnalysisBlock ANALYZER = Registry.register(
            BuiltInRegistries.BLOCK, id("analysis_table"),
            new AnalysisBlock(BlockBehaviour.Properties.of()
                    .setId(ResourceKey.create(Registries.BLOCK, id("analysis_table"))).strength(3)));
    public static final Item ANALYZER_ITEM = Registry.register(BuiltInRegistries.ITEM, id("analysis_table"),
            new BlockItem(ANALYZER, itemProps("analysis_table").useBlockDescriptionPrefix()));
    /**
     * Registers a slab block and its block item under the same name and returns only the item; the
     * block is reached through the registry.
     */
    private static Item floor(String name) {
        var block = Registry.register(BuiltInRegistries.BLOCK, id(name),
                new DecorativeFloorSlab(BlockBehaviour.Properties.of()
                        .setId(ResourceKey.create(Registries.BLOCK, id(name)))
                        .strength(2).noOcclusion()));
        return Registry.register(BuiltInRegistries.ITEM, id(name),
                new BlockItem(block, itemProps(name).useBlockDescriptionPrefix()));
    }

    /**
     * Each call registers two entries, so these fields also depend on declaration order.
     */
    public static final Item WHITE_FLOOR = floor("white_floor_slab");
    public static final Item GRAY_FLOOR = floor("gray_floor_slab");

    public static final Holder<MobEffect> BEAUTY =
            Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, id("beauty"), new Beauty());

    private static final class Beauty extends MobEffect {
        Beauty() {
            super(MobEffectCategory.BENEFICIAL, 0xffd8ee);
        }
    }

    /**
     * Builds the item's id from the same path that is passed to Registry.register, so the
     * properties and the registry name stay equal.
     */
    private static Item.Properties itemProps(String path) {
        return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id(path)));
    }

    /** クリエイティブタブの見本バケツ用の水質。 */
    public static WaterProfile testWater(int quality, double temp) {
        // The third argument is 2.6 only for quality 6 and 7 otherwise. The last argument gives
        // each sample its own identity: testWater(3, 43.5) yields "test:3:43.5", and testWater(0,
        // 80) yields "test:0:80.0".
        return WaterProfile.pure(quality, temp, quality == 6 ? 2.6 : 7, 42, "test:" + quality + ":" + temp);
    }

    public static void initialize() {
        // BathContent registers before the tab, whose display lambda reads BathContent.ITEMS,
        // COMPASS and EGG.
        BathContent.initialize();
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, id("ixtator"),
                CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0).title(Component.literal("温泉MOD"))
                        .icon(() -> new ItemStack(BUCKET)).displayItems((params, out) -> {
                            for (Item item : BathContent.ITEMS.values()) out.accept(item);
                            out.accept(BathContent.COMPASS);
                            out.accept(BathContent.EGG);
                            out.accept(WHITE_FLOOR);
                            out.accept(GRAY_FLOOR);
                            out.accept(BUCKET);
                            out.accept(ANALYZER_ITEM);
                            out.accept(Items.PAPER);
                            out.accept(Items.ITEM_FRAME);
                            // i runs from 0 to 6 and indexes WaterProfile.NAMES, so that array
                            // needs at least seven entries; each of these samples is at 43.5
                            // degrees and carries a custom name.
                            for (int i = 0; i < 7; i++) {
                                ItemStack stack = IxtatorBucket.filled(testWater(i, 43.5));
                                stack.set(DataComponents.CUSTOM_NAME, Component.literal(
                                        WaterProfile.NAMES[i] + " 43.5℃"));
                                out.accept(stack);
                            }
                            // Quality 0 at 80 and at 20 degrees, followed by a vanilla water
                            // bucket for comparison.
                            out.accept(IxtatorBucket.filled(testWater(0, 80)));
                            out.accept(IxtatorBucket.filled(testWater(0, 20)));
                            out.accept(Items.WATER_BUCKET);
                        }).build());
        UseItemCallback.EVENT.register(IxtatorBucket::ordinaryWater);
        // Runs once for each level at the end of that level's tick, in this order: ponds, source
        // finder, bathing.
        ServerTickEvents.END_LEVEL_TICK.register(level -> {
            Ponds.tick(level);
            SourceFinder.tick(level);
            Bathing.tick(level);
        });
    }
}
