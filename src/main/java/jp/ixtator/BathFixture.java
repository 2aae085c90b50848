/*
 * One block class serves every bath fixture, and the Kind given at construction decides how it
 * behaves. Each state carries FACING, ON and STACK, even for kinds that ignore some of them.
 * getStateForPlacement and canBeReplaced together turn a single bucket or stool into a stack of
 * two. canSurvive is checked at placement and again by updateShape on every neighbour change. The
 * outline is built from kind, stack height and facing, and collision reuses it for every kind
 * except noren.
 */
package jp.ixtator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Decorative bath fixtures. Buckets and stools stack up to two high,
 * showers and taps toggle on and off, and wall fixtures need a sturdy
 * block behind them. */
public final class BathFixture extends Block {

    /**
     * BUCKET and STOOL stack, NOREN, WALL, MIRROR, SHOWER and TAP are wall-mounted, and the other
     * five kinds use only FACING and fixed shapes.
     */
    public enum Kind {
        BUCKET, STOOL, SHOWER, TAP, MIRROR, WALL, DRAGON, STONE_OUTLET,
        WOOD_OUTLET, NOREN, CLOTHES_BASKET, DUCK
    }

    /**
     * Horizontal only, so the shape switch needs no UP or DOWN case and its default branch covers
     * WEST.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /** Showers and taps: toggled by using the block. */
    public static final BooleanProperty ON = BooleanProperty.create("on");
    /** Buckets/stools: 2 = two stacked on top of each other. */
    public static final IntegerProperty STACK = IntegerProperty.create("stack", 1, 2);

    /**
     * Fixed at construction; every behaviour method branches on it, so each kind needs its own
     * block instance.
     */
    public final Kind kind;

    public BathFixture(BlockBehaviour.Properties props, Kind kind) {
        super(props);
        this.kind = kind;
        // The default is a single, off fixture facing north; placement overrides only FACING, or
        // STACK when stacking.
        registerDefaultState(defaultBlockState()
                .setValue(FACING, Direction.NORTH).setValue(ON, false).setValue(STACK, 1));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // All three properties exist for every kind, so setValue on any of them never throws, even
        // where the kind ignores them.
        builder.add(FACING, ON, STACK);
    }

    public boolean stackable() { return kind == Kind.BUCKET || kind == Kind.STOOL; }

    /** Fixtures that hang on a wall (noren may also hang from a block above). */
    public boolean wallMounted() {
        return kind == Kind.NOREN || kind == Kind.WALL || kind == Kind.MIRROR
                || kind == Kind.SHOWER || kind == Kind.TAP;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        BlockState old = ctx.getLevel().getBlockState(ctx.getClickedPos());
        // When the player clicks into a single copy of this same block, which canBeReplaced
        // allows, its state comes back with STACK 2. It keeps its original facing and skips the
        // survive check.
        if (stackable() && old.is(this) && old.getValue(STACK) == 1)
            return old.setValue(STACK, 2);
        // Wall fixtures other than noren cannot go on floors or ceilings.
        if (wallMounted() && kind != Kind.NOREN
                && ctx.getClickedFace().getAxis() == Direction.Axis.Y)
            return null;
        // Wall fixtures face away from the clicked side; everything else faces the player.
        Direction facing = wallMounted() && ctx.getClickedFace().getAxis() != Direction.Axis.Y
                ? ctx.getClickedFace() : ctx.getHorizontalDirection().getOpposite();
        // For example, clicking the south face of a wall gives a mirror FACING SOUTH, so
        // canSurvive looks north, back into that wall. A stool placed while the player faces east
        // gets FACING WEST, toward the player.
        BlockState state = defaultBlockState().setValue(FACING, facing);
        // Returning null cancels placement, so an unsupported wall fixture is never placed.
        return state.canSurvive(ctx.getLevel(), ctx.getClickedPos()) ? state : null;
    }

    @Override
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext ctx) {
        // Only a single bucket or stool can be replaced, and only by its own item. When the click
        // lands on the block itself, only its top face counts, so clicking a side places a new
        // block beside it.
        return stackable() && state.getValue(STACK) == 1
                && ctx.getItemInHand().is(asItem())
                && (!ctx.replacingClickedOnBlock() || ctx.getClickedFace() == Direction.UP);
    }

    /** Noren are held by a sturdy block above or behind them. Other wall
     * fixtures need a sturdy block behind them. */
    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Floor kinds never lose support.
        if (!wallMounted()) return true;
        // The block above is checked first, so a noren hanging under a ceiling survives whatever
        // its facing.
        if (kind == Kind.NOREN && level.getBlockState(pos.above()).isFaceSturdy(level, pos.above(), Direction.DOWN))
            return true;
        // Example: FACING NORTH looks at the block to the south and needs that block's north face
        // to be sturdy.
        BlockPos back = pos.relative(state.getValue(FACING).getOpposite());
        return level.getBlockState(back).isFaceSturdy(level, back, state.getValue(FACING));
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks,
                                     BlockPos pos, Direction dir, BlockPos nbr, BlockState nbrState,
                                     RandomSource random) {
        // Runs on every neighbour change, so breaking the supporting block turns the fixture into
        // air.
        return !state.canSurvive(level, pos) ? Blocks.AIR.defaultBlockState() : state;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // Only showers and taps react to use; every other kind passes.
        if (kind != Kind.SHOWER && kind != Kind.TAP) return InteractionResult.PASS;
        // cycle flips the boolean ON. The client returns SUCCESS without changing anything and
        // receives the server's update.
        if (!level.isClientSide()) level.setBlock(pos, state.cycle(ON), Block.UPDATE_ALL);
        return InteractionResult.SUCCESS;
    }

    /** Using the block with an item behaves like using it empty-handed,
     * unless the player is sneaking. */
    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level,
                                          BlockPos pos, Player player, InteractionHand hand,
                                          BlockHitResult hit) {
        // Sneaking returns PASS, which leaves the click to the held item, for example to place a
        // block.
        if (player.isShiftKeyDown()) return InteractionResult.PASS;
        return useWithoutItem(state, level, pos, player, hit);
    }

    /** Noren can be walked through; everything else collides with its outline. */
    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos,
                                           CollisionContext ctx) {
        // An empty collision shape lets entities walk through a noren while its outline can still
        // be selected.
        return kind == Kind.NOREN ? Shapes.empty() : getShape(state, level, pos, ctx);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Box coordinates are in sixteenths of a block.
        if (kind == Kind.CLOTHES_BASKET) return Block.box(1, 0, 2, 15, 5, 14);
        if (kind == Kind.DUCK) return Block.box(3, 0, 3, 13, 9, 13);
        if (kind == Kind.STOOL) {
            VoxelShape shape = Shapes.empty();
            // Each stack level adds a seat and two legs 8 units higher; at STACK 2 the second seat
            // spans y 14–16, the top of the block.
            for (int i = 0; i < state.getValue(STACK); i++) {
                int y = i * 8;
                shape = Shapes.or(shape,
                        Block.box(2, y + 6, 2, 14, y + 8, 14),   // seat
                        Block.box(2, y, 2, 4, y + 6, 14),        // leg
                        Block.box(12, y, 2, 14, y + 6, 14));     // leg
            }
            return shape;
        }
        // Only buckets reach this line: one box that is 8 units high per level, so STACK 2 fills
        // the full 16.
        if (stackable()) return Block.box(2, 0, 2, 14, state.getValue(STACK) * 8, 14);
        if (kind == Kind.DRAGON) return Block.box(1, 0, 1, 15, 12, 15);
        if (kind == Kind.STONE_OUTLET || kind == Kind.WOOD_OUTLET) return Block.box(1, 0, 1, 15, 10, 15);
        // The remaining kinds are wall-mounted: noren, wall and mirror are 1 unit thick, showers
        // and taps 6.
        int t = kind == Kind.NOREN || kind == Kind.WALL || kind == Kind.MIRROR ? 1 : 6;
        // The slab lies against the supporting side, opposite FACING. For example, NORTH with t 6
        // spans z 10–16, along the south edge.
        return switch (state.getValue(FACING)) {
            case NORTH -> Block.box(0, 0, 16 - t, 16, 16, 16);
            case SOUTH -> Block.box(0, 0, 0, 16, 16, t);
            case EAST -> Block.box(0, 0, 0, t, 16, 16);
            default -> Block.box(16 - t, 0, 0, 16, 16, 16);
        };
    }
}
