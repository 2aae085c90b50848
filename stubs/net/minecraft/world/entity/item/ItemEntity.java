// Stand-in for Minecraft's dropped item entity.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class ItemEntity extends Entity {
    private final ItemStack item;
    private int age;
    public ItemEntity(Level level, double x, double y, double z, ItemStack item) { super(level); setPos(x, y, z); this.item = item; }
    public ItemStack getItem() { return item; }
    @Override public AABB getBoundingBox() { return new AABB(getX() - 0.125, getY(), getZ() - 0.125, getX() + 0.125, getY() + 0.25, getZ() + 0.125); }
    /**
     * No movement, gravity, merging or pickup here, only despawning after 6000 ticks.
     */
    @Override public void tick() { if (item.isEmpty() || ++age >= 6000) discard(); }
}
