// Stand-in for Minecraft's recipe manager: loads data/<ns>/recipe/*.json (crafting_shaped and crafting_shapeless).
package net.minecraft.world.item.crafting;

import com.google.gson.*;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.world.item.*;

public class RecipeManager {
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    public RecipeManager() {
        for (Map.Entry<Identifier, JsonElement> e : DataResources.list("recipe").entrySet()) recipes.add(new RecipeHolder<>(e.getKey(), parse(e.getValue().getAsJsonObject())));
    }

    public Collection<RecipeHolder<?>> getRecipes() { return Collections.unmodifiableList(recipes); }

    private static Recipe<?> parse(JsonObject json) {
        JsonObject out = json.getAsJsonObject("result");
        ItemStack result = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(out.get("id").getAsString())), out.has("count") ? out.get("count").getAsInt() : 1);
        String type = json.get("type").getAsString();
        if (type.equals("minecraft:crafting_shapeless"))
            return new ShapelessRecipe(json.getAsJsonArray("ingredients").asList().stream().map(Ingredient::fromJson).toList(), result);
        // Throws on any other type, while Minecraft supports smelting and more and logs a bad
        // recipe without stopping the load.
        if (!type.equals("minecraft:crafting_shaped")) throw new IllegalArgumentException("Unsupported recipe type " + type);
        List<String> rows = json.getAsJsonArray("pattern").asList().stream().map(JsonElement::getAsString).toList();
        JsonObject key = json.getAsJsonObject("key");
        List<Ingredient> pattern = new ArrayList<>();
        for (String row : rows) for (char c : row.toCharArray()) pattern.add(c == ' ' ? null : Ingredient.fromJson(key.get(String.valueOf(c))));
        // Width comes from the first row, with no check that all rows match as Minecraft makes.
        return new ShapedRecipe(rows.getFirst().length(), rows.size(), pattern, result);
    }
}
