// Stand-in for Mojang's DataFixerUpper serialization: Codec.
package com.mojang.serialization;
import com.mojang.datafixers.util.*;
import net.minecraft.nbt.*;
import java.util.function.*;
/**
 * Values encode straight to NBT tags, and a mismatch throws IllegalArgumentException, whereas the
 * library's codecs work through DynamicOps and report failures in a DataResult.
 */
public interface Codec<A> {
  Tag encode(A value);
  A decode(Tag tag);
  Codec<String> STRING = of(StringTag::valueOf, t -> t instanceof StringTag s ? s.value : null);
  Codec<Integer> INT = of(IntTag::new, t -> t instanceof IntTag i ? i.value : null);
  private static <A> Codec<A> of(Function<A, Tag> enc, Function<Tag, A> dec) {
    return new Codec<>() {
      public Tag encode(A v) { return enc.apply(v); }
      public A decode(Tag t) { A a = dec.apply(t); if (a == null) throw new IllegalArgumentException("Unexpected tag: " + t); return a; }
    };
  }
  default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
    Codec<A> self = this;
    return new Codec<>() {
      public Tag encode(S v) { return self.encode(from.apply(v)); }
      public S decode(Tag t) { return to.apply(self.decode(t)); }
    };
  }
  static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
    return new Codec<>() {
      public Tag encode(Either<F, S> v) { return v.map(first::encode, second::encode); }
      public Either<F, S> decode(Tag t) {
        try { return Either.left(first.decode(t)); } catch (IllegalArgumentException e) { return Either.right(second.decode(t)); }
      }
    };
  }
}
