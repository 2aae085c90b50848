// Stand-in for Minecraft's recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public interface Recipe<I> {
    boolean matches(I input, Level level);
    /**
     * Takes no registry lookup, unlike Minecraft's assemble.
     */
    ItemStack assemble(I input);
    RecipeType<?> getType();
}
