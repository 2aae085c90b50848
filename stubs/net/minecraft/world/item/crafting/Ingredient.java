// Stand-in for Minecraft's recipe ingredient: any of a list of items.
package net.minecraft.world.item.crafting;

import com.google.gson.*;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;

public record Ingredient(List<Item> items) {
    public boolean test(ItemStack stack) { return !stack.isEmpty() && items.contains(stack.getItem()); }

    /** An item id, or a list of item ids. */
    public static Ingredient fromJson(JsonElement json) {
        List<Item> items = new ArrayList<>();
        for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray().asList() : List.of(json)) {
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(e.getAsString()));
            if (item == null) throw new IllegalArgumentException("Unknown item " + e.getAsString());
            items.add(item);
        }
        return new Ingredient(List.copyOf(items));
    }
}
