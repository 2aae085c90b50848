// Stand-in for Minecraft's loot tables: data/<ns>/loot_table/*.json with item entries, set_count and block_state_property conditions.
package net.minecraft.world.level.storage.loot;

import com.google.gson.*;
import java.util.*;
import java.util.concurrent.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.util.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public final class LootTable {
    private static final Map<Identifier, LootTable> CACHE = new ConcurrentHashMap<>();
    private final JsonObject json;
    private LootTable(JsonObject json) { this.json = json; }

    public static LootTable get(ResourceKey<LootTable> key) {
        Identifier id = key.identifier();
        return CACHE.computeIfAbsent(id, i -> new LootTable(DataResources.read(i.getNamespace(), "loot_table/" + i.getPath() + ".json").getAsJsonObject()));
    }

    public List<ItemStack> getRandomItems(BlockState state, RandomSource random) {
        List<ItemStack> drops = new ArrayList<>();
        for (JsonElement p : json.getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            if (!conditions(pool, state)) continue;
            // Each roll adds every matching item entry, and rolls must be a plain integer;
            // Minecraft picks one entry per roll by weight and accepts ranges for rolls.
            for (int roll = 0; roll < (pool.has("rolls") ? pool.get("rolls").getAsInt() : 1); roll++) for (JsonElement e : pool.getAsJsonArray("entries")) {
                JsonObject entry = e.getAsJsonObject();
                if (!entry.get("type").getAsString().equals("minecraft:item") || !conditions(entry, state)) continue;
                int count = 1;
                if (entry.has("functions")) for (JsonElement f : entry.getAsJsonArray("functions")) {
                    JsonObject function = f.getAsJsonObject();
                    // Only a plain integer set_count applies, without add; other functions have no
                    // effect.
                    if (function.get("function").getAsString().equals("minecraft:set_count") && conditions(function, state)) count = function.get("count").getAsInt();
                }
                drops.add(new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(entry.get("name").getAsString())), count));
            }
        }
        return drops;
    }

    private static boolean conditions(JsonObject owner, BlockState state) {
        if (!owner.has("conditions")) return true;
        for (JsonElement c : owner.getAsJsonArray("conditions")) {
            JsonObject condition = c.getAsJsonObject();
            // Other condition types always fail, unlike Minecraft, which evaluates them.
            if (!condition.get("condition").getAsString().equals("minecraft:block_state_property")) return false;
            if (!Identifier.parse(condition.get("block").getAsString()).equals(BuiltInRegistries.BLOCK.getKey(state.getBlock()))) return false;
            for (Map.Entry<String, JsonElement> p : condition.getAsJsonObject("properties").entrySet()) {
                Property<?> property = state.getBlock().getStateDefinition().getProperty(p.getKey());
                if (property == null || !name(state, property).equals(p.getValue().getAsString())) return false;
            }
        }
        return true;
    }
    private static <T extends Comparable<T>> String name(BlockState state, Property<T> property) { return property.getName(state.getValue(property)); }
}
