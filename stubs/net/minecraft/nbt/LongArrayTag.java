// Stand-in for Minecraft's NBT tags: LongArrayTag.
package net.minecraft.nbt;
import java.util.Arrays;
public final class LongArrayTag implements Tag {
  public final long[] value;
  public LongArrayTag(long[] v) { value = v; }
  public LongArrayTag copy() { return new LongArrayTag(value.clone()); }
  public boolean equals(Object o) { return o instanceof LongArrayTag t && Arrays.equals(t.value, value); }
  public int hashCode() { return Arrays.hashCode(value); }
  public String toString() { return Arrays.toString(value); }
}
