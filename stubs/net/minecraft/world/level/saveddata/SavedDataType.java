// Stand-in for Minecraft's saved data type: its id, constructor and codec.
package net.minecraft.world.level.saveddata;

import com.mojang.serialization.*;
import java.util.function.*;
import net.minecraft.resources.*;

public record SavedDataType<T extends SavedData>(Identifier id, Supplier<T> constructor, Codec<T> codec, Object dataFixType) {
}
