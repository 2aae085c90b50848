/*
 * Runs a second in-world self-test with the same check-then-print pattern and a REVISION prefix.
 * It checks the stool's collision shape and vanilla slab water rules as a baseline, then the
 * decorative fluid surface that a floor tile slab derives beside ixtator water. It also covers
 * ordinary water placed into and scooped from that slab, and bucket use through the game-mode
 * dispatcher in survival and creative. Every step works on one position and its north neighbour,
 * and each depends on the block states left by the step before.
 */
package jp.ixtator;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;

public final class RevisionChecks {
	/**
	 * Throws before printing, so a pass line means the condition held.
	 */
	static void check(boolean condition, String message) {
		if (!condition) throw new IllegalStateException("FAIL " + message);
		System.out.println("REVISION_CHECK_PASS " + message);
	}

	public static void run(ServerLevel level) {
		var pos = new BlockPos(9_000, 150, 9_000);
		level.getChunkAt(pos);

		var stool = BathContent.STOOL.defaultBlockState();
		var stoolShape = stool.getShape(level, pos);
		// Block.box uses sixteenths of a block: the centre column from 7 to 9 at heights 1 to 3
		// must be empty, while the side strip at x 2 to 4 must be solid.
		check(!Shapes.joinIsNotEmpty(stoolShape, Block.box(7, 1, 7, 9, 3, 9), BooleanOp.AND), "stool open under seat");
		check(Shapes.joinIsNotEmpty(stoolShape, Block.box(2, 1, 7, 4, 3, 9), BooleanOp.AND), "stool side panel closed");

		var vanillaSlab = (SlabBlock) Blocks.STONE_SLAB;
		level.setBlock(pos, vanillaSlab.defaultBlockState(), Block.UPDATE_ALL);
		// The vanilla slab rejects flowing water at level 7, accepts a source and keeps it as a
		// source; the tile slab checks below are compared with this behaviour.
		check(!vanillaSlab.placeLiquid(level, pos, level.getBlockState(pos), Fluids.FLOWING_WATER.getFlowing(7, false)), "vanilla slab rejects flowing water in same cell");
		check(vanillaSlab.placeLiquid(level, pos, level.getBlockState(pos), Fluids.WATER.getSource(false)), "vanilla slab accepts source water");
		check(level.getFluidState(pos).isSource(), "vanilla waterlogged slab is source");

		level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		var tile = ((BlockItem) IxtatorContent.WHITE_FLOOR).getBlock();
		level.setBlock(pos, tile.defaultBlockState(), Block.UPDATE_ALL);
		level.setBlock(pos.north(), IxtatorContent.WATER.defaultBlockState().setValue(LiquidBlock.LEVEL, 3), Block.UPDATE_ALL);
		// refresh only returns a state derived from the neighbours, so the result has to be
		// written back with setBlock.
		var changed = DecorativeFloorSlab.refresh(level.getBlockState(pos), level, pos);
		level.setBlock(pos, changed, Block.UPDATE_ALL);
		var decorative = level.getFluidState(pos);
		check(decorative.getType() == IxtatorContent.DECORATIVE_FLOW, "slab uses vanilla fluid renderer surface");
		check(!decorative.isSource() && !Ponds.ixtator(decorative) && !decorative.is(FluidTags.WATER), "decorative surface is not source or bath water");
		// The surface height must lie strictly between half a block and a full block.
		check(decorative.getHeight(level, pos) > 0.5F && decorative.getHeight(level, pos) < 1.0F, "surface rises above slab but below full block");
		check(!Ponds.wet(level, pos) && IxtatorData.get(level).at(level, pos) == null, "surface has no mixing or spring profile");
		check(!Ponds.pour(level, pos, IxtatorContent.testWater(0, 43.5)), "cannot fill decorative surface");
		// Picking up with a null player must yield an empty stack, so nothing can be collected.
		check(((DecorativeFloorSlab) tile).pickupBlock(null, level, pos, changed).isEmpty(), "cannot collect decorative surface");

		level.setBlock(pos.north(), IxtatorContent.WATER.defaultBlockState().setValue(IxtatorFluid.TONE, 6), Block.UPDATE_ALL);
		changed = DecorativeFloorSlab.refresh(level.getBlockState(pos), level, pos);
		level.setBlock(pos, changed, Block.UPDATE_ALL);
		// Both the fluid state and the block state built back from it must carry the neighbour's
		// tone 6.
		check(level.getFluidState(pos).getValue(IxtatorFluid.TONE) == 6 && level.getFluidState(pos).createLegacyBlock().getValue(IxtatorFluid.TONE) == 6, "iron tone reaches decorative renderer state");

		var tileSlab = (DecorativeFloorSlab) tile;
		check(tileSlab.canPlaceLiquid(null, level, pos, changed, Fluids.WATER), "ordinary water accepted beside ixtator");
		check(tileSlab.placeLiquid(level, pos, changed, Fluids.WATER.getSource(false)), "ordinary water fills tile slab");
		changed = DecorativeFloorSlab.refresh(level.getBlockState(pos), level, pos);
		level.setBlock(pos, changed, Block.UPDATE_ALL);
		// After refresh the slab must stay waterlogged with vanilla water and the FLOW flag off,
		// so real water takes precedence over the decoration.
		check(changed.getValue(SlabBlock.WATERLOGGED) && !changed.getValue(DecorativeFloorSlab.FLOW) && level.getFluidState(pos).getType() == Fluids.WATER,
			"ordinary water survives refresh and replaces decoration");
		check(tileSlab.pickupBlock(null, level, pos, changed).is(Items.WATER_BUCKET), "ordinary water scoops from tile slab");
		// Re-derives the state after the water is scooped, with the ixtator neighbour still in
		// place.
		changed = DecorativeFloorSlab.refresh(level.getBlockState(pos), level, pos);
		level.setBlock(pos, changed, Block.UPDATE_ALL);

		decorative = level.getFluidState(pos);
		check(!tileSlab.canPlaceLiquid(null, level, pos, changed.setValue(SlabBlock.TYPE, SlabType.DOUBLE), Fluids.WATER), "double tile slab rejects ordinary water");

		var beforeSpread = level.getBlockState(pos.east());
		IxtatorContent.DECORATIVE_FLOW.tick(level, pos, changed, decorative);
		// BlockState instances are shared, so == shows the east block was not touched by the tick.
		check(level.getBlockState(pos.east()) == beforeSpread, "decorative surface never spreads");

		var doubleSlab = changed.setValue(SlabBlock.TYPE, SlabType.DOUBLE);
		// A double slab must come out of refresh with no fluid, even beside hot water.
		check(DecorativeFloorSlab.refresh(doubleSlab, level, pos).getFluidState().isEmpty(), "double slab dry");

		level.setBlock(pos.north(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
		// With the north neighbour turned to air, refresh must drop the surface.
		check(DecorativeFloorSlab.refresh(changed, level, pos).getFluidState().isEmpty(), "surface disappears without neighboring hot water");

		var player = BathChecks.player(level);
		// Each mode rebuilds the tile, the air above it, the tone-6 neighbour and an empty
		// inventory, so both runs start from the same layout.
		for (var mode : new GameType[]{GameType.SURVIVAL, GameType.CREATIVE}) {
			player.gameMode.changeGameModeForPlayer(mode);
			player.getInventory().clearContent();
			player.getInventory().setSelectedSlot(0);
			level.setBlock(pos, tile.defaultBlockState(), Block.UPDATE_ALL);
			level.setBlock(pos.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
			level.setBlock(pos.north(), IxtatorContent.WATER.defaultBlockState().setValue(IxtatorFluid.TONE, 6), Block.UPDATE_ALL);
			BucketInteractionChecks.aim(player, pos);
			player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WATER_BUCKET));
			// Goes through gameMode.useItem instead of calling the slab directly, so the normal
			// bucket dispatch path is what gets tested.
			check(player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND).consumesAction(), mode + " ordinary bucket dispatcher fills slab");
			check(level.getFluidState(pos).getType() == Fluids.WATER && level.getFluidState(pos).isSource(), mode + " bucket placed real ordinary water beside ixtator");
			player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BUCKET));
			check(player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND).consumesAction(), mode + " ordinary bucket dispatcher scoops slab");
			check(!level.getBlockState(pos).getValue(SlabBlock.WATERLOGGED), mode + " ordinary water removed by bucket");
		}
		// Reached only when every check above has passed.
		System.out.println("REVISION_CHECKS_PASS");
	}
}
