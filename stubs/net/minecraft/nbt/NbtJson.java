// Stand-in helper of the host: JSON data (worldgen configs) read as NBT tags.
package net.minecraft.nbt;

import com.google.gson.*;
import java.util.*;

public final class NbtJson {
    public static Tag toTag(JsonElement json) {
        if (json.isJsonObject()) {
            CompoundTag tag = new CompoundTag();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) tag.put(e.getKey(), toTag(e.getValue()));
            return tag;
        }
        if (json.isJsonArray()) { ListTag list = new ListTag(); json.getAsJsonArray().forEach(e -> list.add(toTag(e))); return list; }
        var p = json.getAsJsonPrimitive();
        if (p.isBoolean()) return new ByteTag((byte) (p.getAsBoolean() ? 1 : 0));
        if (p.isNumber()) return p.getAsDouble() == Math.rint(p.getAsDouble()) ? new IntTag(p.getAsInt()) : new DoubleTag(p.getAsDouble());
        return StringTag.valueOf(p.getAsString());
    }
}
