/*
 * Self-test routines that drive the bath content inside a live server level and stop at the first
 * broken expectation. run first checks every crafting recipe, then makes a detached player and
 * takes each fixture through item placement, stacking, drops and toggling. It then checks
 * wall-tile support, the egg basket's capacity, heat threshold, cook timer and save/load round
 * trip, the egg's food value and the compass. run deliberately leaves a stacked bucket, a shower
 * switched on and a half-cooked basket at fixed offsets from BASE, and persistent reads those same
 * positions back after a reload.
 */
package jp.ixtator;

import com.mojang.authlib.GameProfile;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class BathChecks {
    /**
     * Throws on the first false condition, so no later check in the same run executes; each
     * passing label prints one line with a fixed prefix that can be searched for in the output.
     */
    static void check(boolean yes, String label) {
        if (!yes) {
            throw new IllegalStateException("FAIL " + label);
        }
        System.out.println("BATH_CHECK_PASS " + label);
    }

    /**
     * The player gets a random UUID and is never added to the level; only its connection field is
     * filled, with a game packet listener over a fresh serverbound Connection, so the player has a
     * non-null listener.
     */
    static ServerPlayer player(ServerLevel l) {
        GameProfile gp = new GameProfile(UUID.randomUUID(), "BathTest");
        ServerPlayer p = new ServerPlayer(l.getServer(), l, gp,
                ClientInformation.createDefault());
        p.connection = new ServerGamePacketListenerImpl(l.getServer(),
                new Connection(PacketFlow.SERVERBOUND), p,
                CommonListenerCookie.createInitial(gp, false));
        return p;
    }

    /**
     * Fixed test origin: fixtures go east of it in steps of 3 blocks, the wall tile 6 blocks south
     * and the basket 10 blocks south, and persistent relies on exactly these offsets.
     */
    static final BlockPos BASE = new BlockPos(8250, 150, 8250);

    public static void run(ServerLevel l) {
        // Recipes are checked before anything is placed, so a recipe failure aborts before the
        // world is changed.
        recipeChecks(l);
        ServerPlayer p = player(l);
        // Loads the origin chunk before the player is positioned there and blocks are set.
        l.getChunkAt(BASE);
        p.setPos(BASE.getX() + 0.5, 151, BASE.getZ() + 0.5);

        // The index gives x offsets 0, 3, 6 and so on up to 21; the list order matters because
        // persistent expects BUCKET at BASE (index 0) and SHOWER at +6 (index 2).
        int i = 0;
        for (BathFixture f : List.of(BathContent.BUCKET, BathContent.STOOL,
                BathContent.SHOWER, BathContent.TAP, BathContent.MIRROR,
                BathContent.DRAGON, BathContent.STONE, BathContent.WOOD)) {
            BlockPos q = BASE.offset(i++ * 3, 0, 0);
            l.getChunkAt(q);
            // Clears the target and puts stone both below and to the south, so every fixture has a
            // floor support and a wall support whether or not it is wall-mounted.
            l.setBlock(q, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            l.setBlock(q.below(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
            l.setBlock(q.south(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
            // Wall-mounted fixtures are placed by clicking the north face of the block to the
            // south; all others by clicking the top of the block below.
            BlockPos support = f.wallMounted() ? q.south() : q.below();
            Direction face = f.wallMounted() ? Direction.NORTH : Direction.UP;
            // Two items are held so a stackable fixture still has one left for the second use.
            p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(f.asItem(), 2));
            // The hit point is the support's centre moved 0.5 onto the clicked face: for floor
            // fixtures y + 0.5 (the top face), for wall fixtures z - 0.5 (the north face of the
            // south block).
            BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(support)
                    .add(0, f.wallMounted() ? 0 : 0.5, f.wallMounted() ? -0.5 : 0), face, support, false);
            // Placement goes through the item's useOn, the same path a player's click takes,
            // rather than setting the block directly.
            f.asItem().useOn(new UseOnContext(p, InteractionHand.MAIN_HAND, hit));
            check(l.getBlockState(q).is(f), "place " + f.kind);
            if (f.stackable()) {
                // The second use clicks the placed fixture's own top face, so it must merge into
                // the existing block and raise STACK to 2 rather than place a new block above.
                BlockHitResult same = new BlockHitResult(Vec3.atCenterOf(q), Direction.UP, q, false);
                f.asItem().useOn(new UseOnContext(p, InteractionHand.MAIN_HAND, same));
                check(l.getBlockState(q).getValue(BathFixture.STACK) == 2,
                        "stack to one block " + f.kind);
                // Drops are computed for the stacked state with the player and an iron pickaxe as
                // the tool; the counts must add up to 2, and the message includes the drops and
                // the loot table to help diagnose a mismatch.
                List<ItemStack> loot = Block.getDrops(l.getBlockState(q), l, q, null, p,
                        new ItemStack(Items.IRON_PICKAXE));
                check(loot.stream().mapToInt(ItemStack::getCount).sum() == 2,
                        "double stack drops two " + f.kind + " drops=" + loot
                                + " loot=" + f.getLootTable());
            }
            // Three uses switch the fixture on, off and on again, so it stays on and the shower's
            // state can be checked after reload.
            if (f == BathContent.SHOWER || f == BathContent.TAP) {
                f.useWithoutItem(l.getBlockState(q), l, q, p, hit);
                check(l.getBlockState(q).getValue(BathFixture.ON), "toggle on " + f.kind);
                f.useWithoutItem(l.getBlockState(q), l, q, p, hit);
                check(!l.getBlockState(q).getValue(BathFixture.ON), "toggle off " + f.kind);
                f.useWithoutItem(l.getBlockState(q), l, q, p, hit);
            }
        }

        // The wall tile is fetched through its block item in ITEMS and cast, since it was
        // registered as a WALL fixture.
        BathFixture thin = (BathFixture) ((BlockItem) BathContent.ITEMS.get("blue_wall_tile")).getBlock();
        BlockPos wallPos = BASE.offset(0, 0, 6);
        l.setBlock(wallPos.south(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        // The support is placed first and the tile is set directly; removing the support
        // afterwards with UPDATE_ALL sends the neighbour update that must turn the tile into air.
        l.setBlock(wallPos, thin.defaultBlockState(), Block.UPDATE_ALL);
        check(l.getBlockState(wallPos).canSurvive(l, wallPos), "thin wall tile attaches");
        l.setBlock(wallPos.south(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        check(l.getBlockState(wallPos).isAir(), "wall tile breaks when support removed");

        BlockPos basketPos = BASE.offset(0, 0, 10);
        // Clearing first makes the basket's block entity start fresh.
        l.setBlock(basketPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        l.setBlock(basketPos, BathContent.BASKET.defaultBlockState(), Block.UPDATE_ALL);
        EggBasketEntity basket = (EggBasketEntity) l.getBlockEntity(basketPos);
        // Asks for 32 eggs; the return value must be 16, the cap named in the label.
        check(basket.add(32) == 16, "basket accepts at most sixteen");
        // Both the north block and its IxtatorData entry are cleared before Ponds.pour puts test
        // water there; the second testWater argument is the temperature named in each check label.
        l.setBlock(basketPos.north(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        IxtatorData.get(l).remove(l, basketPos.north());
        Ponds.pour(l, basketPos.north(), IxtatorContent.testWater(0, 59.9));
        // One tick beside 59.9 water must add no heat at all.
        basket.advance();
        check(basket.heatTicks == 0, "59.9C does not cook");
        l.setBlock(basketPos.north(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        IxtatorData.get(l).remove(l, basketPos.north());
        Ponds.pour(l, basketPos.north(), IxtatorContent.testWater(0, 60.0));
        // COOK_TICKS - 1 ticks beside 60.0 water stop exactly one tick short of completion.
        for (int t = 0; t < EggBasketEntity.COOK_TICKS - 1; t++) {
            basket.advance();
        }
        check(basket.eggs == 16 && !basket.cooked, "not complete before five minutes");
        // The progress is saved at that point and loaded into a separate entity that is never
        // placed in the level, so only the round trip is compared.
        var saved = basket.saveWithFullMetadata(l.registryAccess());
        EggBasketEntity loaded = (EggBasketEntity) BlockEntity.loadStatic(
                basketPos, BathContent.BASKET.defaultBlockState(), saved, l.registryAccess());
        check(loaded != null && loaded.heatTicks == EggBasketEntity.COOK_TICKS - 1
                && loaded.eggs == 16, "basket progress serialization");
        // The final tick reaches COOK_TICKS: the eggs must be ejected and the heat counter reset
        // to 0.
        basket.advance();
        check(basket.eggs == 0 && basket.heatTicks == 0,
                "60C automatically ejects at five minutes");
        // Sets up mid-cook state for persistent (2 eggs, 3000 heat ticks, not cooked), and
        // setChanged marks the entity as needing to be saved.
        basket.add(2);
        basket.heatTicks = 3000;
        basket.cooked = false;
        basket.setChanged();
        // Removes the hot water so the saved progress is not advanced further.
        l.setBlock(basketPos.north(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        IxtatorData.get(l).remove(l, basketPos.north());

        // A nutrition of 1 is half of one hunger icon, since each icon stands for 2 points.
        check(new ItemStack(BathContent.EGG).get(DataComponents.FOOD).nutrition() == 1,
                "egg restores half hunger icon");

        // Searches for any of four mountain biomes within 6400 blocks of (0, 130, 0), sampling
        // every 32 blocks horizontally and 64 vertically; the result is null when none is found.
        var nearby = l.findClosestBiome3d(h -> h.is(Biomes.WINDSWEPT_HILLS)
                || h.is(Biomes.WINDSWEPT_FOREST) || h.is(Biomes.WINDSWEPT_GRAVELLY_HILLS)
                || h.is(Biomes.STONY_PEAKS), new BlockPos(0, 130, 0), 6400, 32, 64);
        check(nearby != null, "compass mountain exists");
        BlockPos mountain = nearby.getFirst();
        l.getChunkAt(mountain);
        // Puts a SPRING_VEIN at the found position and moves the player there, so the compass has
        // a target nearby.
        l.setBlock(mountain, IxtatorMod.SPRING_VEIN.defaultBlockState(), Block.UPDATE_ALL);
        p.setPos(mountain.getX(), 130, mountain.getZ());
        ((ServerLevelData) l.getLevelData()).setGameTime(((l.getGameTime() / 10L) + 1L) * 10L);
        ItemStack compass = new ItemStack(BathContent.COMPASS);
        // A single inventory tick must be enough for the compass to set a lodestone tracker with a
        // target; tracked must be false so the target is not tied to a lodestone block, and the
        // tracker must be hidden from the tooltip.
        BathContent.COMPASS.inventoryTick(compass, l, p, EquipmentSlot.MAINHAND);
        var track = compass.get(DataComponents.LODESTONE_TRACKER);
        check(track != null && track.target().isPresent(), "compass acquires spring direction");
        check(!track.tracked(), "compass target does not require lodestone");
        check(compass.get(DataComponents.TOOLTIP_DISPLAY).hiddenComponents()
                .contains(DataComponents.LODESTONE_TRACKER), "compass hides location tooltip");
        System.out.println("BATH_CHECKS_PASS");
    }

    /**
     * Meant for a level reloaded after run, it reads back the stacked bucket, the shower switched
     * on and the unfinished basket; getValue throws if the block there lacks the property.
     */
    public static void persistent(ServerLevel l) {
        l.getChunkAt(BASE);
        check(l.getBlockState(BASE).getValue(BathFixture.STACK) == 2,
                "saved stacked bucket");
        BlockPos shower = BASE.offset(6, 0, 0);
        l.getChunkAt(shower);
        check(l.getBlockState(shower).getValue(BathFixture.ON), "saved shower on state");
        BlockPos basket = BASE.offset(0, 0, 10);
        l.getChunkAt(basket);
        EggBasketEntity b = (EggBasketEntity) l.getBlockEntity(basket);
        check(b != null && b.eggs == 2 && b.heatTicks == 3000
                && !b.cooked, "saved unfinished basket progress");
        System.out.println("BATH_SAVED_CHECKS_PASS");
    }

    /**
     * Builds a 3x3 grid from nine items in row order, where null is an empty slot, and requires
     * exactly one crafting recipe to match, so an overlapping pattern fails; the single match is
     * then assembled and its item and count compared.
     */
    static void craft(ServerLevel l, String name, int count, Item... pattern) {
        CraftingInput input = CraftingInput.of(3, 3,
                Arrays.stream(pattern).map(i -> i == null ? ItemStack.EMPTY : new ItemStack(i)).toList());
        var matches = l.getServer().getRecipeManager().getRecipes().stream()
                .filter(r -> r.value().getType()
                        == RecipeType.CRAFTING)
                .filter(r -> ((CraftingRecipe) r.value())
                        .matches(input, l))
                .toList();
        check(matches.size() == 1, "unique recipe " + name + " matches=" + matches.size());
        ItemStack out = ((CraftingRecipe) matches.getFirst().value())
                .assemble(input);
        // The expected output is looked up by id in the item registry, so a missing registration
        // fails here.
        check(out.is(BuiltInRegistries.ITEM.getValue(IxtatorContent.id(name)))
                && out.getCount() == count, "recipe output " + name);
    }

    /**
     * Each call gives the output id, the expected count and the grid row by row; some vanilla
     * items are fetched by identifier.
     */
    static void recipeChecks(ServerLevel l) {
        craft(l, "analysis_table", 1,
                Items.GLASS, Items.GLASS, Items.GLASS, Items.SULFUR, Items.CRAFTING_TABLE,
                Items.SULFUR, Items.IRON_INGOT, Items.IRON_INGOT, Items.IRON_INGOT);
        craft(l, "bath_bucket", 2,
                BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", "yellow_dye")),
                Items.RESIN_CLUMP,
                BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", "yellow_dye")),
                BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", "yellow_dye")),
                BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", "yellow_dye")),
                BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", "yellow_dye")),
                null, null, null);
        craft(l, "bath_stool", 2,
                BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", "white_dye")),
                BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", "white_dye")),
                BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", "white_dye")),
                BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", "white_dye")),
                Items.RESIN_CLUMP,
                BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", "white_dye")),
                null, null, null);
        craft(l, "black_wall_tile", 4, Items.GLASS_PANE, Items.GLASS_PANE, Items.GLASS_PANE, null,
                BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", "black_concrete")), null, null,
                Items.GLASS_PANE, null);
        craft(l, "blue_wall_tile", 4, Items.GLASS_PANE, Items.GLASS_PANE, Items.GLASS_PANE, null,
                BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", "blue_concrete")), null, null,
                Items.GLASS_PANE, null);
        craft(l, "bucket", 1, Items.GLASS, Items.GLASS, Items.GLASS, null,
                Items.BUCKET, null, null, null, null);
        craft(l, "dragon_outlet", 1, Items.STONE, Items.GRANITE, Items.COBBLESTONE, Items.DIORITE,
                null, Items.ANDESITE, null, Items.DRAGON_HEAD, null);
        craft(l, "egg_basket", 1, null, Items.BAMBOO, null, Items.BAMBOO, null, Items.BAMBOO,
                Items.BAMBOO, Items.BAMBOO, Items.BAMBOO);
        craft(l, "granite_outlet", 1, Items.STONE, Items.COBBLESTONE, Items.DEEPSLATE, Items.BLACKSTONE,
                null, Items.TUFF, null, Items.COBBLESTONE, null);
        // A second, different pattern must also produce granite_outlet on its own.
        craft(l, "granite_outlet", 1, Items.GRANITE, Items.GRANITE, Items.GRANITE, Items.GRANITE,
                null, Items.GRANITE, null, Items.OAK_PLANKS, null);
        // Slabs are crafted from the mod's own floor tiles, so those must already be in ITEMS
        // under these keys.
        craft(l, "gray_floor_slab", 6,
                BathContent.ITEMS.get("gray_floor_tile"), BathContent.ITEMS.get("gray_floor_tile"), BathContent.ITEMS.get("gray_floor_tile"),
                null, null, null, null, null, null);
        craft(l, "gray_floor_tile", 4, null, Items.GLASS_PANE, null, Items.GLASS_PANE,
                BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", "gray_concrete")), Items.GLASS_PANE, null,
                Items.GLASS_PANE, null);
        craft(l, "gray_wall_tile", 4, Items.GLASS_PANE, Items.GLASS_PANE, Items.GLASS_PANE, null,
                BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", "gray_concrete")), null, null,
                Items.GLASS_PANE, null);
        craft(l, "green_wall_tile", 4, Items.GLASS_PANE, Items.GLASS_PANE, Items.GLASS_PANE, null,
                BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", "green_concrete")), null, null,
                Items.GLASS_PANE, null);
        craft(l, "mirror", 1, null, Items.IRON_INGOT, null, Items.IRON_INGOT, null, Items.IRON_INGOT,
                null, Items.IRON_INGOT, null);
        craft(l, "ixtator_compass", 1, Items.IRON_INGOT, null, null, null, Items.COBBLESTONE,
                null, null, null, null);
        craft(l, "red_wall_tile", 4, Items.GLASS_PANE, Items.GLASS_PANE, Items.GLASS_PANE, null,
                BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", "red_concrete")), null, null,
                Items.GLASS_PANE, null);
        craft(l, "shower_tap", 1, null, null, Items.IRON_INGOT, null, Items.LEVER,
                null, Items.IRON_INGOT, Items.IRON_INGOT, null);
        craft(l, "tap", 1, null, Items.LEVER, null, Items.IRON_INGOT, Items.IRON_INGOT,
                null, null, null, null);
        craft(l, "white_floor_slab", 6,
                BathContent.ITEMS.get("white_floor_tile"), BathContent.ITEMS.get("white_floor_tile"), BathContent.ITEMS.get("white_floor_tile"),
                null, null, null, null, null, null);
        craft(l, "white_floor_tile", 4, null, Items.GLASS_PANE, null, Items.GLASS_PANE,
                BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", "white_concrete")), Items.GLASS_PANE, null,
                Items.GLASS_PANE, null);
        craft(l, "white_wall_tile", 4, Items.GLASS_PANE, Items.GLASS_PANE, Items.GLASS_PANE, null,
                BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", "white_concrete")), null, null,
                Items.GLASS_PANE, null);
        craft(l, "wood_outlet", 1, Items.OAK_PLANKS, Items.OAK_PLANKS, Items.OAK_PLANKS, Items.OAK_PLANKS,
                null, Items.OAK_PLANKS, null, Items.OAK_PLANKS, null);
    }
}
