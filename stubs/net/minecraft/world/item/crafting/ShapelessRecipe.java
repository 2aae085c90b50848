// Stand-in for Minecraft's shapeless crafting recipe: each ingredient matched by one item anywhere in the grid.
package net.minecraft.world.item.crafting;

import java.util.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public record ShapelessRecipe(List<Ingredient> ingredients, ItemStack result) implements CraftingRecipe {
    @Override public boolean matches(CraftingInput input, Level level) {
        List<ItemStack> stacks = new ArrayList<>(input.items().stream().filter(s -> !s.isEmpty()).toList());
        if (stacks.size() != ingredients.size()) return false;
        return assign(stacks, 0);
    }
    private boolean assign(List<ItemStack> stacks, int index) {
        if (index == ingredients.size()) return true;
        for (int i = 0; i < stacks.size(); i++) {
            ItemStack s = stacks.get(i);
            if (s == null || !ingredients.get(index).test(s)) continue;
            stacks.set(i, null);
            if (assign(stacks, index + 1)) return true;
            stacks.set(i, s);
        }
        return false;
    }
    @Override public ItemStack assemble(CraftingInput input) { return result.copy(); }
}
