// Stand-in for Minecraft's crafting grid contents, trimmed to the rows and columns that hold items.
package net.minecraft.world.item.crafting;

import java.util.*;
import net.minecraft.world.item.*;

/**
 * Trims like Minecraft's, but keeps no ingredient count or stacked item contents.
 */
public final class CraftingInput {
    private final int width, height; private final List<ItemStack> items;
    private CraftingInput(int width, int height, List<ItemStack> items) { this.width = width; this.height = height; this.items = items; }

    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        int minX = width, minY = height, maxX = -1, maxY = -1;
        for (int i = 0; i < items.size(); i++) if (!items.get(i).isEmpty()) {
            minX = Math.min(minX, i % width); maxX = Math.max(maxX, i % width); minY = Math.min(minY, i / width); maxY = Math.max(maxY, i / width);
        }
        if (maxX < 0) return new CraftingInput(0, 0, List.of());
        List<ItemStack> trimmed = new ArrayList<>();
        for (int y = minY; y <= maxY; y++) for (int x = minX; x <= maxX; x++) trimmed.add(items.get(y * width + x));
        return new CraftingInput(maxX - minX + 1, maxY - minY + 1, trimmed);
    }

    public int width() { return width; }
    public int height() { return height; }
    public ItemStack getItem(int x, int y) { return items.get(y * width + x); }
    public List<ItemStack> items() { return items; }
}
