// Stand-in for Minecraft's block behaviour: the overridable hooks and block properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.redstone.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, Orientation orientation, boolean moving) {}
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {}
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighbor, BlockState neighborState, RandomSource random) { return state; }
    protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        return properties.replaceable && (context.getItemInHand().isEmpty() || !context.getItemInHand().is(((Block) this).asItem()));
    }
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.TRY_WITH_EMPTY_HAND; }
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return properties.air ? Shapes.empty() : Shapes.block(); }
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? getShape(state, level, pos, context) : Shapes.empty();
    }

    public static class Properties {
        ResourceKey<Block> id; float destroyTime, explosionResistance;
        boolean hasCollision = true, randomTicks, replaceable, liquid, air, canOcclude = true, noLootTable;

        public static Properties of() { return new Properties(); }
        public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }
        public Properties strength(float destroyTime, float resistance) { this.destroyTime = destroyTime; this.explosionResistance = resistance; return this; }
        public Properties strength(float strength) { return strength(strength, strength); }
        public Properties randomTicks() { randomTicks = true; return this; }
        public Properties noLootTable() { noLootTable = true; return this; }
        /**
         * Minecraft's noCollision also sets canOcclude to false; here occlusion stays on.
         */
        public Properties noCollision() { hasCollision = false; return this; }
        public Properties liquid() { liquid = true; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        /**
         * In Minecraft, air() only marks the block as air; here it also makes the block
         * replaceable, collisionless and without a loot table.
         */
        public Properties air() { air = true; replaceable = true; hasCollision = false; noLootTable = true; return this; }
        public ResourceKey<Block> id() { return id; }
        public boolean hasLootTable() { return !noLootTable; }
    }
}
