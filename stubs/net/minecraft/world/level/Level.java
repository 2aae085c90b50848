// Stand-in for Minecraft's world: what server and client levels share.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.saveddata.maps.*;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.*;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    protected final RandomSource random = RandomSource.create();

    public abstract ResourceKey<Level> dimension();
    public abstract LevelData getLevelData();
    public abstract boolean addFreshEntity(Entity entity);
    public abstract MapItemSavedData getMapData(MapId id);
    public void blockEntityChanged(BlockPos pos) {}

    public long getGameTime() { return getLevelData().getGameTime(); }
    @Override public RandomSource getRandom() { return random; }
    public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }
    public boolean mayInteract(Player player, BlockPos pos) { return true; }

    /** The first block outline or picked fluid surface that the segment meets, in the order the ray passes the blocks. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo(), d = to.subtract(from);
        double length = Math.sqrt(d.distanceToSqr(Vec3.ZERO));
        Map<BlockPos, Boolean> seen = new LinkedHashMap<>();
        // Samples points along the ray every fortieth of a block instead of Minecraft's exact
        // block-by-block traversal.
        for (int i = 0; i <= (int) (length * 40) + 1; i++) seen.put(BlockPos.containing(from.add(d.scale(Math.min(1.0, i / (length * 40 + 1e-9))))), true);
        for (BlockPos pos : seen.keySet()) {
            double best = Double.MAX_VALUE; Direction face = null;
            BlockState state = getBlockState(pos);
            FluidState fluid = getFluidState(pos);
            // Always uses the outline shape, ignoring the context's block mode, which in Minecraft
            // can select collision or visual shapes.
            java.util.List<AABB> boxes = new java.util.ArrayList<>(state.getShape(this, pos).toAabbs());
            if (context.fluid().canPick(fluid)) boxes.add(new AABB(0, 0, 0, 1, fluid.getHeight(this, pos), 1));
            for (AABB box : boxes) {
                AABB b = box.move(pos.getX(), pos.getY(), pos.getZ());
                double t = b.clip(from, to);
                if (t < 0 || t >= best) continue;
                best = t; Vec3 at = from.add(d.scale(t));
                double[] gaps = {Math.abs(at.x - b.minX()), Math.abs(at.x - b.maxX()), Math.abs(at.y - b.minY()), Math.abs(at.y - b.maxY()), Math.abs(at.z - b.minZ()), Math.abs(at.z - b.maxZ())};
                Direction[] faces = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};
                int k = 0; for (int j = 1; j < 6; j++) if (gaps[j] < gaps[k]) k = j;
                face = faces[k];
            }
            if (face != null) return new BlockHitResult(from.add(d.scale(best)), face, pos, false);
        }
        // A miss always faces UP here, while Minecraft takes the face nearest the reversed ray
        // direction.
        return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to));
    }
}
