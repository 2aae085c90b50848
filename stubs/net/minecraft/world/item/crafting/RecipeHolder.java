// Stand-in for Minecraft's recipe with its id.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.*;

public record RecipeHolder<T extends Recipe<?>>(Identifier id, T value) {
}
