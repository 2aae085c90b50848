/*
 * Runs an ordered series of in-world integration checks on a server level. It crafts five recipes
 * through BathChecks.craft, then drives a basket, a noren, a duck and a compass through real block
 * placement, item use and ticking, with check asserting each result. All the block checks share
 * one player and one forced chunk, and later steps reuse state left by earlier ones, such as the
 * basket's eggs and the compass's per-player maps. The first failed check throws and ends the run;
 * every passing check prints a tagged line, and a final marker is printed only after all of them
 * pass.
 */
package jp.ixtator;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Integration checks for the bathing-addition update. */
public final class UpdateChecks {
  /**
   * Looks an item up in the built-in registry by its path in the minecraft namespace, for the
   * wools and dyes that this code does not reach through Items constants.
   */
  static Item item(String path) {
    return BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", path));
  }

  /**
   * Throws on a false condition, so the run stops at the first failure; a pass prints the check
   * name, so the log shows how far the run got.
   */
  static void check(boolean ok, String name) {
    if (!ok) throw new IllegalStateException("FAIL " + name);
    System.out.println("UPDATE_PASS " + name);
  }

  public static void run(ServerLevel level) {
    // The recipe checks come before any block work, so they do not depend on the test chunk.
    BathChecks.craft(level, "gold_wall_tile", 4, Items.GLASS_PANE, Items.GLASS_PANE,
        Items.GLASS_PANE, null, Items.GOLD_INGOT, null, null, Items.GLASS_PANE, null);
    BathChecks.craft(level, "men_noren", 1, Items.BAMBOO, Items.BAMBOO, Items.BAMBOO,
        item("blue_wool"), item("blue_wool"), item("blue_wool"), null, null, null);
    BathChecks.craft(level, "women_noren", 1, Items.BAMBOO, Items.BAMBOO, Items.BAMBOO,
        item("red_wool"), item("red_wool"), item("red_wool"), null, null, null);
    BathChecks.craft(level, "clothes_basket", 1, Items.BAMBOO, null, Items.BAMBOO,
        Items.BAMBOO, Items.BAMBOO, Items.BAMBOO, null, null, null);
    BathChecks.craft(level, "bath_duck", 1, item("yellow_dye"), item("yellow_dye"),
        item("yellow_dye"), item("yellow_dye"), Items.RESIN_CLUMP, item("yellow_dye"),
        null, item("orange_dye"), null);

    // Shifting the block x and z right by 4 gives chunk coordinates, for example 10500 >> 4 = 656;
    // the chunk is loaded and then forced so that it stays loaded while the checks below place
    // blocks and count entities.
    BlockPos pos = new BlockPos(10500, 150, 10500);
    level.getChunkAt(pos);
    level.setChunkForced(pos.getX() >> 4, pos.getZ() >> 4, true);
    // Waiting for the chunk's entities lets the sweep below see and discard item entities left
    // nearby by an earlier run; otherwise the cooked-egg count could include old drops.
    level.waitForEntities(new ChunkPos(pos.getX() >> 4, pos.getZ() >> 4), 0);
    for (ItemEntity e : level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(8))) {
      e.discard();
    }
    ServerPlayer player = BathChecks.player(level);
    // Survival mode is set so that using a stack really consumes it, which the empty-hand checks
    // rely on.
    player.gameMode.changeGameModeForPlayer(GameType.SURVIVAL);
    player.setPos(pos.getX() + 0.5D, pos.getY(), pos.getZ() - 1.0D);
    // Setting air first removes any basket left at this spot, so the placed basket gets a fresh
    // block entity with no eggs.
    level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    level.setBlock(pos, BathContent.BASKET.defaultBlockState(), Block.UPDATE_ALL);
    EggBasketEntity basket = (EggBasketEntity) level.getBlockEntity(pos);
    BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.NORTH, pos, false);
    // Each colour goes in as a stack of five, and an empty hand afterwards means the whole stack
    // was taken.
    for (Item egg : List.of(Items.EGG, Items.BLUE_EGG, Items.BROWN_EGG)) {
      player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(egg, 5));
      player.gameMode.useItemOn(player, level, player.getMainHandItem(),
          InteractionHand.MAIN_HAND, hit);
      check(player.getMainHandItem().isEmpty(), "insert consumes " + egg);
    }
    // eggs holds the total across colours, with blueEggs and brownEggs as parts of it: 5 plain + 5
    // blue + 5 brown = 15.
    check(basket.eggs == 15 && basket.blueEggs == 5 && basket.brownEggs == 5,
        "mixed egg colours accepted");
    // The reload goes into a separate block entity that is not in the level, so taking the eggs
    // out of it leaves the placed basket full for the cooking check.
    CompoundTag saved = basket.saveWithFullMetadata(level.registryAccess());
    EggBasketEntity restored = (EggBasketEntity) loadBasket(pos, saved, level);
    check(restored.eggs == 15 && restored.blueEggs == 5 && restored.brownEggs == 5,
        "egg colours survive save reload");
    // Three stacks of five show that raw recovery keeps one stack per colour.
    List<ItemStack> raw = restored.takeAll();
    check(raw.size() == 3 && raw.stream().allMatch(s -> s.getCount() == 5), "raw recovery retains colours");

    // Any IxtatorData record for the spot east of the basket is removed before the water is poured
    // there, so that the pour starts from an empty spot.
    BlockPos water = pos.east();
    level.setBlock(water, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    IxtatorData.get(level).remove(level, water);
    Ponds.pour(level, water, IxtatorContent.testWater(0, 60.0));
    // The basket is advanced directly for COOK_TICKS steps instead of waiting for server ticks.
    for (int i = 0; i < EggBasketEntity.COOK_TICKS; i++) basket.advance();
    check(basket.eggs == 0, "mixed eggs auto eject after five minutes");
    // Cooked eggs are summed over item entities within 4 blocks; all 15 inserted eggs must come
    // out as the same item whatever their colour.
    int cooked = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(4)).stream()
        .filter(e -> e.getItem().is(BathContent.EGG)).mapToInt(e -> e.getItem().getCount()).sum();
    check(cooked == 15, "all colours become same ixtator egg actual=" + cooked);

    // The stone ceiling is placed before the noren so it can survive; removing the stone with
    // UPDATE_ALL then sends the neighbour update that must break it.
    BlockPos curtain = pos.offset(0, 0, 5);
    level.setBlock(curtain.above(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
    level.setBlock(curtain, BathContent.MEN_NOREN.defaultBlockState(), Block.UPDATE_ALL);
    check(level.getBlockState(curtain).canSurvive(level, curtain), "noren hangs from ceiling");
    check(level.getBlockState(curtain).getCollisionShape(level, curtain).isEmpty(),
        "noren walk through");
    level.setBlock(curtain.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    check(level.getBlockState(curtain).isAir(), "noren drops after support removal");

    // Runs the duck check twice: on plain water nine blocks south, then on poured ixtator water
    // twelve blocks south.
    for (boolean ixtator : new boolean[] {false, true}) {
      BlockPos duck = pos.offset(0, 0, ixtator ? 12 : 9);
      level.setBlock(duck, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
      level.setBlock(duck.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
      if (ixtator) Ponds.pour(level, duck, IxtatorContent.testWater(0, 43.0));
      else level.setBlock(duck, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
      // The player stands one block above the water looking straight down (pitch 90), so the use
      // aims at the water block and the duck must appear on top while the fluid stays.
      player.setPos(duck.getX() + 0.5D, duck.getY() + 1.0D, duck.getZ() + 0.5D);
      player.setXRot(90.0F);
      player.setYRot(0.0F);
      player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BathContent.DUCK));
      BathContent.DUCK.asItem().use(level, player, InteractionHand.MAIN_HAND);
      check(level.getBlockState(duck.above()).is(BathContent.DUCK),
          "duck placed on " + (ixtator ? "ixtator" : "water"));
      check(!level.getFluidState(duck).isEmpty() && player.getMainHandItem().isEmpty(),
          "duck preserves water and consumes item");
    }

    // The compass checks use a point 80 blocks east as the previous target.
    compass(level, player, pos.offset(80, 0, 0));
    System.out.println("IXTATOR_UPDATE_CHECKS_PASS");
  }

  /**
   * Rebuilds a block entity from the saved tag with the basket's default state, without placing it
   * in the level.
   */
  static BlockEntity loadBasket(BlockPos pos, CompoundTag saved, ServerLevel level) {
    return BlockEntity.loadStatic(pos, BathContent.BASKET.defaultBlockState(), saved, level.registryAccess());
  }

  /**
   * Reaches IxtatorCompass's private static per-player maps targets, jobs and searchedAt by
   * reflection, along with its private start method and its nested Search class, then walks
   * through each compass scenario in turn: a stored compass, pausing, main-hand and offhand
   * searches, a natural search, a failed search and restoring the target from the item. Any
   * reflection failure is rethrown as an unchecked exception.
   */
  @SuppressWarnings("unchecked")
  static void compass(ServerLevel level, ServerPlayer player, BlockPos old) {
    try {
      Field targetsField = IxtatorCompass.class.getDeclaredField("targets");
      targetsField.setAccessible(true);
      Map<UUID, GlobalPos> targets = (Map<UUID, GlobalPos>) targetsField.get(null);
      Field jobsField = IxtatorCompass.class.getDeclaredField("jobs");
      jobsField.setAccessible(true);
      Map<UUID, Object> jobs = (Map<UUID, Object>) jobsField.get(null);
      Field searchedField = IxtatorCompass.class.getDeclaredField("searchedAt");
      searchedField.setAccessible(true);
      Map<UUID, BlockPos> searched = (Map<UUID, BlockPos>) searchedField.get(null);
      ItemStack stored = new ItemStack(BathContent.COMPASS);
      // Clears this player's entries in all three maps, then rounds game time up to the next
      // multiple of ten, for example 1234 becomes 1240, so the ticks that follow start on a
      // ten-tick boundary.
      targets.remove(player.getUUID());
      jobs.remove(player.getUUID());
      searched.remove(player.getUUID());
      ((ServerLevelData) level.getLevelData()).setGameTime(
          (level.getGameTime() / 10L + 1L) * 10L);
      // With stone selected in slot 0, the compass sits first in slot 9, outside the hotbar, and
      // then in slot 1, an unselected hotbar slot, for 40 inventory ticks each, and finally gets
      // one direct tick as if it were worn on the head; none of these may start a search or add a
      // tracker.
      player.getInventory().setSelectedSlot(0);
      player.getInventory().setItem(0, new ItemStack(Items.STONE));
      player.getInventory().setItem(9, stored);
      for (int i = 0; i < 40; i++) player.getInventory().tick();
      player.getInventory().setItem(9, ItemStack.EMPTY);
      player.getInventory().setItem(1, stored);
      for (int i = 0; i < 40; i++) player.getInventory().tick();
      player.getInventory().setItem(1, ItemStack.EMPTY);
      BathContent.COMPASS.inventoryTick(stored, level, player, EquipmentSlot.HEAD);
      check(!jobs.containsKey(player.getUUID()) && !searched.containsKey(player.getUUID())
              && !stored.has(DataComponents.LODESTONE_TRACKER),
          "stored compass never starts search or changes item");

      // Seeds the previous target at old; using the compass must then mark that target's area as
      // excluded, checked at old and again two blocks east of it.
      targets.put(player.getUUID(), GlobalPos.of(level.dimension(), old));
      ItemStack stack = new ItemStack(BathContent.COMPASS);
      player.setItemInHand(InteractionHand.MAIN_HAND, stack);
      BathContent.COMPASS.use(level, player, InteractionHand.MAIN_HAND);
      check(IxtatorCompass.excluded(player.getUUID(), level, old)
              && IxtatorCompass.excluded(player.getUUID(), level, old.offset(2, 0, 0)),
          "compass excludes previous spring cluster");
      // A spring vein is placed 64 blocks east of old, and a Search job over that one chunk is
      // built directly with the class's first declared constructor.
      BlockPos next = old.offset(64, 0, 0);
      level.getChunkAt(next);
      level.setBlock(next, IxtatorMod.SPRING_VEIN.defaultBlockState(), Block.UPDATE_ALL);
      Constructor<?> search = Class.forName("jp.ixtator.IxtatorCompass$Search").getDeclaredConstructors()[0];
      search.setAccessible(true);
      jobs.put(player.getUUID(), search.newInstance(level, List.of(new ChunkPos(next.getX() >> 4, next.getZ() >> 4)), 0));
      // The same job object must survive 40 ticks with no slot, meaning not held, and the tracker
      // target must stay empty, so the search waits without reporting.
      Object pending = jobs.get(player.getUUID());
      for (int i = 0; i < 40; i++) BathContent.COMPASS.inventoryTick(stack, level, player, null);
      check(jobs.get(player.getUUID()) == pending
              && stack.get(DataComponents.LODESTONE_TRACKER).target().isEmpty(),
          "putting compass away pauses active search without notification");
      ((ServerLevelData) level.getLevelData()).setGameTime(
          (level.getGameTime() / 10L + 1L) * 10L);
      // After the time is again rounded up to a multiple of ten, one main-hand tick must finish
      // the search and point the compass at the placed vein.
      BathContent.COMPASS.inventoryTick(stack, level, player, EquipmentSlot.MAINHAND);
      check(stack.get(DataComponents.LODESTONE_TRACKER).target().orElseThrow().pos().equals(next),
          "right click compass acquires different source");
      // The same setup ticked in the offhand must also finish the search.
      targets.remove(player.getUUID());
      stack.remove(DataComponents.LODESTONE_TRACKER);
      jobs.put(player.getUUID(), search.newInstance(level, List.of(new ChunkPos(next.getX() >> 4, next.getZ() >> 4)), 0));
      BathContent.COMPASS.inventoryTick(stack, level, player, EquipmentSlot.OFFHAND);
      check(stack.get(DataComponents.LODESTONE_TRACKER).target().orElseThrow().pos().equals(next),
          "offhand compass continues search");
      // The placed vein is removed, so the natural search started through the private start method
      // has to find a block that the world itself generated.
      level.setBlock(next, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
      Method start = IxtatorCompass.class.getDeclaredMethod("start", ServerPlayer.class);
      start.setAccessible(true);
      targets.remove(player.getUUID());
      stack.remove(DataComponents.LODESTONE_TRACKER);
      start.invoke(null, player);
      check(jobs.containsKey(player.getUUID()), "natural compass search starts");
      int steps = 0;
      // The loop stops once the job is gone, or after at most 300 ticks; steps is printed with the
      // check name.
      while (jobs.containsKey(player.getUUID()) && steps++ < 300) {
        BathContent.COMPASS.inventoryTick(stack, level, player, EquipmentSlot.MAINHAND);
      }
      check(!jobs.containsKey(player.getUUID()) && stack.get(DataComponents.LODESTONE_TRACKER) != null
              && stack.get(DataComponents.LODESTONE_TRACKER).target().isPresent(),
          "natural search finds actual generated source steps=" + steps);
      // The found target is kept; using the compass again sets up the next-source case that
      // follows.
      GlobalPos actual = stack.get(DataComponents.LODESTONE_TRACKER).target().orElseThrow();
      BathContent.COMPASS.use(level, player, InteractionHand.MAIN_HAND);
      BlockPos empty = new BlockPos(11000, 150, 11000);
      level.getChunkAt(empty);
      ChunkPos cp = new ChunkPos(empty.getX() >> 4, empty.getZ() >> 4);
      // Every spring vein block in the chunk at 11000, 11000 is turned to stone, so a search over
      // that single chunk finds nothing.
      for (int y = level.getMinY(); y < level.getMaxY(); y++)
        for (int x = 0; x < 16; x++)
          for (int z = 0; z < 16; z++) {
            BlockPos at = new BlockPos(cp.getMinBlockX() + x, y, cp.getMinBlockZ() + z);
            if (level.getBlockState(at).is(IxtatorMod.SPRING_VEIN))
              level.setBlock(at, Blocks.STONE.defaultBlockState(), Block.UPDATE_CLIENTS);
          }
      jobs.put(player.getUUID(), search.newInstance(level, List.of(cp), 0));
      BathContent.COMPASS.inventoryTick(stack, level, player, EquipmentSlot.MAINHAND);
      check(!jobs.containsKey(player.getUUID())
              && stack.get(DataComponents.LODESTONE_TRACKER).target().orElseThrow().equals(actual),
          "failed next search restores original target");
      // With both the target and the tracker cleared, the same empty search must end with no
      // tracker and no job.
      targets.remove(player.getUUID());
      stack.remove(DataComponents.LODESTONE_TRACKER);
      jobs.put(player.getUUID(), search.newInstance(level, List.of(cp), 0));
      BathContent.COMPASS.inventoryTick(stack, level, player, EquipmentSlot.MAINHAND);
      check(!stack.has(DataComponents.LODESTONE_TRACKER) && !jobs.containsKey(player.getUUID()),
          "no source ends search and uses still needle model");
      // A second tick in the same place must not start a new search on its own.
      BathContent.COMPASS.inventoryTick(stack, level, player, EquipmentSlot.MAINHAND);
      check(!jobs.containsKey(player.getUUID()), "failed search does not repeat automatically in same location");
      // Putting the tracker back on the item must be enough for one tick to refill the targets
      // map.
      stack.set(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(Optional.of(actual), false));
      BathContent.COMPASS.inventoryTick(stack, level, player, EquipmentSlot.MAINHAND);
      check(targets.get(player.getUUID()).equals(actual), "saved item target restored after state reset");
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }
}
