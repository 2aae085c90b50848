// Stand-in for Mojang's DataFixerUpper serialization: MapCodec.
package com.mojang.serialization;
import net.minecraft.nbt.*;
import java.util.function.*;
public interface MapCodec<A> {
  A decode(CompoundTag fields);
  static <A> MapCodec<A> unit(Supplier<A> value) { return f -> value.get(); }
}
