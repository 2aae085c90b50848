// Stand-in for Minecraft's block: its states, item, placement, drops and shapes.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.phys.shapes.*;

public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_NEIGHBORS = 1, UPDATE_CLIENTS = 2, UPDATE_ALL = 3, UPDATE_KNOWN_SHAPE = 16;
    private static final List<BlockState> STATES = new ArrayList<>();
    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultState;
    private Item item;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        if (properties.id() == null) throw new IllegalStateException("Block id not set");
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        stateDefinition = builder.create(BlockState::new);
        // Gives states global ids when the block is constructed, not when it is registered as in
        // Minecraft.
        synchronized (STATES) { for (BlockState s : stateDefinition.getPossibleStates()) { s.id = STATES.size(); STATES.add(s); } }
        registerDefaultState(stateDefinition.any());
    }

    public static BlockState stateById(int id) { return STATES.get(id); }
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void registerDefaultState(BlockState state) { defaultState = state; }
    public final BlockState defaultBlockState() { return defaultState; }
    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }
    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }
    public Identifier id() { return properties.id().identifier(); }

    public void setItem(Item item) { this.item = item; }
    @Override public Item asItem() { return item == null ? Items.AIR : item; }

    public Optional<ResourceKey<LootTable>> getLootTable() {
        return !properties.hasLootTable() ? Optional.empty() : Optional.of(new ResourceKey<>(Identifier.withDefaultNamespace("loot_table"),
                Identifier.fromNamespaceAndPath(id().getNamespace(), "blocks/" + id().getPath())));
    }

    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        // Ignores the tool, entity and block entity, which Minecraft passes into the loot
        // parameters.
        return state.getBlock().getLootTable().map(key -> LootTable.get(key).getRandomItems(state, level.getRandom())).orElse(List.of());
    }

    public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity) {
        if (level instanceof ServerLevel server) for (ItemStack stack : getDrops(state, server, pos, blockEntity, null, ItemStack.EMPTY)) popResource(level, pos, stack);
    }

    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        // Unlike Minecraft, no block-drops gamerule check and no default pickup delay on the
        // dropped item.
        if (level.isClientSide() || stack.isEmpty()) return;
        double x = pos.getX() + 0.25 + level.getRandom().nextDouble() * 0.5, y = pos.getY() + 0.25 + level.getRandom().nextDouble() * 0.5 - 0.125,
                z = pos.getZ() + 0.25 + level.getRandom().nextDouble() * 0.5;
        level.addFreshEntity(new ItemEntity(level, x, y, z, stack));
    }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.box(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    @Override public String toString() { return "Block{" + id() + "}"; }
}
