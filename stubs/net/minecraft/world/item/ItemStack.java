// Stand-in for Minecraft's item stack: an item, a count and data components.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.*;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem(); this.count = count;
        this.components = this.item == null ? new LinkedHashMap<>() : new LinkedHashMap<>(this.item.components());
    }
    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) { this.item = item; this.count = count; this.components = new LinkedHashMap<>(components); }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { if (this != EMPTY) this.count = count; }
    public void shrink(int n) { setCount(count - n); }
    public void grow(int n) { setCount(count + n); }
    public boolean is(Item other) { return getItem() == other; }
    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count, components); }
    public ItemStack copyWithCount(int n) { ItemStack c = copy(); c.setCount(n); return c; }
    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }

    @SuppressWarnings("unchecked") public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }
    public <T> T getOrDefault(DataComponentType<T> type, T fallback) { T v = get(type); return v == null ? fallback : v; }
    public <T> T set(DataComponentType<T> type, T value) { if (this == EMPTY) return null; @SuppressWarnings("unchecked") T old = (T) (value == null ? components.remove(type) : components.put(type, value)); return old; }
    @SuppressWarnings("unchecked") public <T> T remove(DataComponentType<T> type) { return (T) components.remove(type); }
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    public Component getHoverName() { Component name = get(DataComponents.CUSTOM_NAME); return name != null ? name : getItem().getName(this); }
    public InteractionResult use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }
    /**
     * Passes straight to the item; Minecraft's useOn also returns a pass for players who may not
     * build unless the stack allows that block, and records the use in statistics.
     */
    public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components)); }
    @Override public String toString() { return getCount() + " " + getItem(); }
}
