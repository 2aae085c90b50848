// Stand-in for Minecraft's player inventory: 36 main slots, 4 armour slots and the offhand.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class Inventory {
    public static final int MAIN = 36, OFFHAND = 40;
    private final ItemStack[] slots = new ItemStack[41];
    private final Player player;
    private int selected;

    public Inventory(Player player) { this.player = player; Arrays.fill(slots, ItemStack.EMPTY); }

    public int getContainerSize() { return slots.length; }
    public ItemStack getItem(int slot) { return slots[slot]; }
    /**
     * A null stack becomes empty here, while Minecraft's backing list rejects null.
     */
    public void setItem(int slot, ItemStack stack) { slots[slot] = stack == null ? ItemStack.EMPTY : stack; }
    public int getSelectedSlot() { return selected; }
    public void setSelectedSlot(int slot) { selected = slot; }
    public void clearContent() { Arrays.fill(slots, ItemStack.EMPTY); }
    public boolean contains(ItemStack stack) { return Arrays.stream(slots).anyMatch(s -> !s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)); }

    /** Merges into equal stacks (selected slot and offhand first), then fills free main slots; false if some is left over. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        int[] order = new int[MAIN + 1];
        order[0] = selected; order[1] = OFFHAND;
        for (int i = 0, k = 2; i < MAIN; i++) if (i != selected) order[k++] = i;
        for (int i : order) {
            ItemStack s = slots[i];
            if (s.isEmpty() || !ItemStack.isSameItemSameComponents(s, stack)) continue;
            int move = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
            if (move > 0) { s.grow(move); stack.shrink(move); }
            if (stack.isEmpty()) return true;
        }
        for (int i = 0; i < MAIN; i++) {
            if (!slots[i].isEmpty()) continue;
            int move = Math.min(stack.getCount(), stack.getMaxStackSize());
            slots[i] = stack.copyWithCount(move); stack.shrink(move);
            if (stack.isEmpty()) return true;
        }
        return false;
    }

    public void tick() {
        if (!(player.level() instanceof ServerLevel level)) return;
        for (int i = 0; i < slots.length; i++) {
            ItemStack s = slots[i];
            if (!s.isEmpty()) s.getItem().inventoryTick(s, level, player, i == selected ? EquipmentSlot.MAINHAND : i == OFFHAND ? EquipmentSlot.OFFHAND : null);
        }
    }
}
