// Stand-in for Mojang's DataFixerUpper utilities: Either.
package com.mojang.datafixers.util;
import java.util.*;
import java.util.function.*;
public abstract class Either<L, R> {
  private Either() {}
  public abstract <T> T map(Function<? super L, ? extends T> l, Function<? super R, ? extends T> r);
  public static <L, R> Either<L, R> left(L v) {
    return new Either<>() { public <T> T map(Function<? super L, ? extends T> l, Function<? super R, ? extends T> r) { return l.apply(v); } };
  }
  public static <L, R> Either<L, R> right(R v) {
    return new Either<>() { public <T> T map(Function<? super L, ? extends T> l, Function<? super R, ? extends T> r) { return r.apply(v); } };
  }
  public Optional<L> left() { return map(Optional::ofNullable, r -> Optional.empty()); }
  public Optional<R> right() { return map(l -> Optional.empty(), Optional::ofNullable); }
}
