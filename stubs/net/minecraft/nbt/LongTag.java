// Stand-in for Minecraft's NBT tags: LongTag.
package net.minecraft.nbt;
public final class LongTag implements Tag {
  public final long value;
  public LongTag(long v) { value = v; }
  public LongTag copy() { return this; }
  public boolean equals(Object o) { return o instanceof LongTag t && t.value == value; }
  public int hashCode() { return Long.hashCode(value); }
  public String toString() { return value + "L"; }
}
