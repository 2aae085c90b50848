// Stand-in for Minecraft's shaped crafting recipe: a pattern matched as it stands or mirrored.
package net.minecraft.world.item.crafting;

import java.util.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

/**
 * No group, category or notification flag, unlike Minecraft's.
 */
public record ShapedRecipe(int width, int height, List<Ingredient> pattern, ItemStack result) implements CraftingRecipe {
    @Override public boolean matches(CraftingInput input, Level level) {
        if (input.width() != width || input.height() != height) return false;
        return matches(input, false) || matches(input, true);
    }
    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) {
            Ingredient ingredient = pattern.get(y * width + (mirrored ? width - 1 - x : x));
            ItemStack stack = input.getItem(x, y);
            if (ingredient == null ? !stack.isEmpty() : !ingredient.test(stack)) return false;
        }
        return true;
    }
    @Override public ItemStack assemble(CraftingInput input) { return result.copy(); }
}
