// Stand-in for Minecraft's block ray-cast result.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class BlockHitResult extends HitResult {
    private final Direction direction; private final BlockPos pos; private final boolean miss;
    /**
     * The inside flag is dropped here; Minecraft keeps it for isInside.
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) { this(false, location, direction, pos); }
    private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos pos) { super(location); this.miss = miss; this.direction = direction; this.pos = pos; }
    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos pos) { return new BlockHitResult(true, location, direction, pos); }
    public BlockPos getBlockPos() { return pos; }
    public Direction getDirection() { return direction; }
    @Override public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
}
