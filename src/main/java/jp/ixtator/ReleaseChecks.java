/*
 * Runs an in-world release self-test against a live ServerLevel, where every assertion goes
 * through check, so the first false condition throws and ends run. run works through the compass
 * recipe, a fake player scooping a spring vein with stacked buckets, and pouring each quality into
 * stone basins. It then checks the mixing rules, recolouring of water stored with tone 0, surface
 * vein generation in a mountain biome and a seeded temperature distribution. Later steps reuse the
 * position, player and spring sample set up earlier, so the order of steps matters.
 */
package jp.ixtator;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class ReleaseChecks {
	/**
	 * Throws when the Chebyshev distance between the two chunks is below 5, e.g. (0,0) and (4,3)
	 * give max(4,3)=4 and fail, while (0,0) and (5,0) pass; prints nothing on success.
	 */
	static void checkRangeDistance(ChunkPos first, ChunkPos second) {
		if (Math.max(Math.abs(first.x() - second.x()), Math.abs(first.z() - second.z())) < 5) throw new IllegalStateException("candidate spacing too small");
	}

	/**
	 * Accepts 15.0 to 100.0 inclusive and throws outside that range.
	 */
	static void checkRange(double temperature) {
		if (temperature < 15.0 || temperature > 100.0) throw new IllegalStateException("temperature outside range");
	}

	/**
	 * Throws before printing, so a pass line is printed only for conditions that held.
	 */
	private static void check(boolean condition, String message) {
		if (!condition) throw new IllegalStateException("FAIL " + message);
		System.out.println("RELEASE_CHECK_PASS " + message);
	}

	public static void run(ServerLevel level) {
		// Compass recipe, including the inventory 2x2 crafting grid.
		BathChecks.craft(level, "ixtator_compass", 1, Items.COBBLESTONE, null, null, null, null, null, null, null, Items.IRON_INGOT);
		// Iron ingot top-left and cobblestone bottom-right; the stream accepts any loaded crafting
		// recipe that matches this grid and assembles the compass, so no recipe id is needed.
		var input = CraftingInput.of(2, 2, List.of(new ItemStack(Items.IRON_INGOT), ItemStack.EMPTY, ItemStack.EMPTY, new ItemStack(Items.COBBLESTONE)));
		check(level.getServer().getRecipeManager().getRecipes().stream()
			.anyMatch(h -> h.value() instanceof CraftingRecipe r && r.matches(input, level) && r.assemble(input).is(BathContent.COMPASS)), "compass crafts in inventory 2x2");

		var pos = new BlockPos(10_000, 150, 10_000);
		// Loads the chunk so the setBlock calls below land in a loaded chunk.
		level.getChunkAt(pos);
		var player = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "release-check"), ClientInformation.createDefault());
		// The player is built directly, with a listener over a serverbound Connection that has no
		// client, so the bucket code receives a player whose connection field is set.
		player.connection = new ServerGamePacketListenerImpl(level.getServer(), new Connection(PacketFlow.SERVERBOUND), player, CommonListenerCookie.createInitial(player.getGameProfile(), false));
		level.setBlock(pos, IxtatorMod.SPRING_VEIN.defaultBlockState(), Block.UPDATE_ALL);
		// The vein is enclosed by stone on all six sides.
		for (var d : Direction.values()) level.setBlock(pos.relative(d), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
		// Sixteen empty buckets: one scoop must leave 15 empty in hand and exactly one filled
		// bucket somewhere in the inventory.
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(IxtatorContent.BUCKET, 16));
		var hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
		check(IxtatorBucket.interact(level, player, InteractionHand.MAIN_HAND, hit, null).consumesAction(), "stacked empty bucket scoops source");
		check(player.getMainHandItem().getCount() == 15 && IxtatorBucket.contents(player.getMainHandItem()) == null, "fifteen empty buckets remain");
		int filled = 0;
		// Scans every slot, because the filled bucket need not land in the held slot; each filled
		// stack found must also have a stack limit of 1.
		for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
			var item = player.getInventory().getItem(i);
			if (IxtatorBucket.contents(item) != null) {
				filled += item.getCount();
				check(item.getMaxStackSize() == 1, "filled bucket stack limit one");
			}
		}
		check(filled == 1, "exactly one filled bucket received");
		check(new ItemStack(IxtatorContent.BUCKET).getMaxStackSize() == 16, "empty bucket stack limit sixteen");
		var migrated = IxtatorBucket.filled(Springs.sample(level, pos));
		// Stripping the MAX_STACK_SIZE component imitates a filled bucket saved without it, and
		// inventoryTick must restore the limit of 1.
		migrated.remove(DataComponents.MAX_STACK_SIZE);
		IxtatorContent.BUCKET.inventoryTick(migrated, level, player, null);
		check(migrated.getMaxStackSize() == 1, "legacy filled bucket receives single item limit");
		// Kept so the final signature comparison can show that later water placement does not
		// change the spring's profile.
		var spring = Springs.sample(level, pos);

		// Each of the seven qualities poured into a basin shows its own colour tone.
		for (int tone = 0; tone < 7; tone++) {
			// Basins sit 4 blocks apart along x, 10 blocks south of the vein, e.g. quality 3 uses
			// pos.offset(12, 0, 10).
			var basin = pos.offset(tone * 4, 0, 10);
			var water = WaterProfile.pure(tone, 44.0, 7.0, 42.0, "release:" + tone);
			for (var d : Direction.values()) level.setBlock(basin.relative(d), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
			level.setBlock(basin, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
			check(Ponds.pour(level, basin, water), "place quality " + tone);
			var placed = level.getBlockState(basin);
			// The TONE property stores quality + 1, so quality 0 shows as 1 and the value 0 stays
			// free for water stored without a colour.
			check(placed.getValue(IxtatorFluid.TONE) == tone + 1 && level.getFluidState(basin).getValue(IxtatorFluid.TONE) == tone + 1, "quality tone reaches client state " + tone);
			// Runs one fluid tick directly to prove that ticking does not reset the tone.
			IxtatorContent.STILL.tick(level, basin, placed, level.getFluidState(basin));
			check(level.getBlockState(basin).getValue(IxtatorFluid.TONE) == tone + 1, "fluid tick keeps colour " + tone);
		}

		// Mixing: the largest share picks the colour, ties go by quality order, and four equal qualities make plain water.
		var salt = WaterProfile.pure(1, 44.0, 7.0, 42.0, "s");
		var iron = WaterProfile.pure(5, 44.0, 7.0, 42.0, "i");
		// Salt is quality 1 and iron quality 5; iron holds 2/3 of the mix, so the tone is 5 + 1 =
		// 6.
		check(WaterProfile.mix(List.of(salt, iron, iron)).tone() == 6, "mixed water uses largest quality");
		// Iron and salt each hold half, and the result is salt's tone 2 although iron is listed
		// first, so list order does not break the tie.
		check(WaterProfile.mix(List.of(iron, salt)).tone() == 2, "equal fractions stable in quality order");
		// Four qualities at a quarter each must give tone 0 and a profile that is not effective.
		var dominant = WaterProfile.mix(List.of(salt, iron, WaterProfile.pure(0, 44.0, 7.0, 42.0, "a"), WaterProfile.pure(2, 44.0, 7.0, 42.0, "b")));
		check(dominant.tone() == 0 && !dominant.effective(), "four qualities ordinary water colour without buffs");

		var dry = pos.offset(0, 0, 20);
		level.setBlock(dry, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		for (var d : Direction.values()) level.setBlock(dry.relative(d), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
		Ponds.pour(level, dry, salt);
		level.setBlock(dry.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		var aboveTopSource = new BlockHitResult(Vec3.atCenterOf(dry), Direction.UP, dry, false);
		// Aiming at the top face of a full source must target the air block above it, not the
		// source itself.
		check(IxtatorBucket.placementTarget(level, aboveTopSource).equals(dry.above()), "full source top placement retained");
		// Setting TONE to 0 imitates water stored without a colour.
		level.setBlock(dry, level.getBlockState(dry).setValue(IxtatorFluid.TONE, 0), Block.UPDATE_ALL);
		((ServerLevelData) level.getLevelData()).setGameTime(((level.getGameTime() / 20) + 1) * 20);
		Ponds.tick(level);
		// Salt is quality 1, so the recoloured tone must be 2.
		check(level.getBlockState(dry).getValue(IxtatorFluid.TONE) == 2, "old saved water gains correct colour");
		check(Springs.sample(level, pos).signature().equals(spring.signature()), "source profile unchanged by surrounding water");

		// Surface vein generation on a mountain biome column.
		var mountain = level.findClosestBiome3d(h -> h.is(Biomes.WINDSWEPT_HILLS) || h.is(Biomes.STONY_PEAKS), new BlockPos(0, 130, 0), 6_400, 32, 64);
		check(mountain != null, "generation mountain found");
		long seed = 0;
		while (RandomSource.create(seed).nextInt(2) != 0) seed++;
		boolean surface = false;
		int surfaceVeins = 0;
		search:
		for (int x = -128; x <= 128; x += 8) for (int z = -128; z <= 128; z += 8) {
			var column = mountain.getFirst().offset(x, 0, z);
			level.getChunkAt(column);
			int y = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, column.getX(), column.getZ());
			while (y > level.getMinY() + 1 && !SpringVeinFeature.ground(level.getBlockState(new BlockPos(column.getX(), y - 1, column.getZ())))) y--;
			var floor = new BlockPos(column.getX(), y - 1, column.getZ());
			var biome = level.getBiome(floor);
			// The floor's own biome must be a mountain one, since the search result only holds
			// near the found position.
			if (!(biome.is(Biomes.WINDSWEPT_HILLS) || biome.is(Biomes.STONY_PEAKS))) continue;
			var immediateNeighbors = new ArrayList<BlockPos>();
			for (var horizontal : Direction.Plane.HORIZONTAL) immediateNeighbors.add(floor.relative(horizontal));
			immediateNeighbors.add(floor);
			// The floor and its four horizontal neighbours are reset to stone, so any vein block
			// found afterwards was placed by the feature.
			for (var neighbor : immediateNeighbors) level.setBlock(neighbor, Blocks.STONE.defaultBlockState(), Block.UPDATE_CLIENTS);
			// Blocks within two blocks of the vein position must stay unchanged by placement.
			var beforeWhole = new HashMap<BlockPos, BlockState>();
			// Snapshots a 5 x 5 x 3 box around the floor, 74 positions in all with the floor
			// itself left out.
			for (int ex = -2; ex <= 2; ex++) for (int ez = -2; ez <= 2; ez++) for (int ey = -1; ey <= 1; ey++) {
				var pt = floor.offset(ex, ey, ez);
				if (!pt.equals(floor)) beforeWhole.put(pt, level.getBlockState(pt));
			}
			// A column where placeVein returns false is skipped, and the search moves on.
			if (!new SpringVeinFeature().placeVein(level, level.getChunkSource().getGenerator(), RandomSource.create(seed), column)) continue;
			check(beforeWhole.entrySet().stream().allMatch(e -> level.getBlockState(e.getKey()).equals(e.getValue())), "surface placement leaves surrounding terrain unchanged");
			surface = true;
			// Counts vein blocks among the floor and its four neighbours, giving 0 to 5.
			surfaceVeins = (int) immediateNeighbors.stream().filter(pt -> level.getBlockState(pt).is(IxtatorMod.SPRING_VEIN)).count();
			break search;
		}
		check(surface, "surface generation succeeds");
		check(surfaceVeins > 0 && surfaceVeins <= 5, "surface vein at most five blocks count=" + surfaceVeins);
		// Temperature distribution over a fixed-seed sample.
		var temperatures = new Random(445);
		int[] classes = new int[4];
		// 100,000 samples from seed 445, each range-checked and then binned as below 38, 38 to 46,
		// 46 to 60, and 60 or more; e.g. 45.0 falls in band 1.
		for (int i = 0; i < 100_000; i++) { double v = Springs.temperature(temperatures); checkRange(v); classes[v < 38 ? 0 : v < 46 ? 1 : v < 60 ? 2 : 3]++; }
		// Expected counts are 10,000, 55,000, 5,000 and 30,000, each allowed to differ by at most
		// 999.
		for (int i = 0; i < 4; i++) check(Math.abs(classes[i] - new int[]{10_000, 55_000, 5_000, 30_000}[i]) < 1_000, "temperature band " + i + " count=" + classes[i]);

		// Reached only when every check above has passed.
		System.out.println("RELEASE_CHECKS_PASS");
	}
}
