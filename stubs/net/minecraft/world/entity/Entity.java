// Stand-in for Minecraft's entity: level, position, rotation and removal.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public abstract class Entity {
    protected Level level;
    private double x, y, z;
    private float xRot, yRot;
    private boolean removed, shiftKeyDown;
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();

    protected Entity(Level level) { this.level = level; }

    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public RandomSource getRandom() { return random; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public float getXRot() { return xRot; }
    public float getYRot() { return yRot; }
    public void setXRot(float rot) { xRot = rot; }
    public void setYRot(float rot) { yRot = rot; }
    /**
     * Zero for every entity in this stub, while Minecraft derives eye height from the entity's
     * size.
     */
    public float getEyeHeight() { return 0.0F; }
    public Vec3 getEyePosition() { return new Vec3(x, y + getEyeHeight(), z); }
    /** Unit vector of the view: yaw 0 looks south (+z), pitch 90 looks down. */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
    public Direction getDirection() { return Direction.fromYRot(yRot); }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    /**
     * A fixed 0.6 by 1.8 box for every type here, while Minecraft sizes it per entity type.
     */
    public AABB getBoundingBox() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }
    public void discard() { removed = true; }
    public boolean isRemoved() { return removed; }
    public void tick() {}

    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(item);
        return item;
    }

    /**
     * Relative flags and resetCamera are ignored here, while Minecraft applies the relative flags
     * to the current position.
     */
    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<Relative> relative, float yRot, float xRot, boolean resetCamera) {
        this.level = level; setPos(x, y, z); setYRot(yRot); setXRot(xRot);
        return true;
    }
}
