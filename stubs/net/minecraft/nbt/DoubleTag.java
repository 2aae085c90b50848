// Stand-in for Minecraft's NBT tags: DoubleTag.
package net.minecraft.nbt;
public final class DoubleTag implements Tag {
  public final double value;
  public DoubleTag(double v) { value = v; }
  public DoubleTag copy() { return this; }
  public boolean equals(Object o) { return o instanceof DoubleTag t && Double.compare(t.value, value) == 0; }
  public int hashCode() { return Double.hashCode(value); }
  public String toString() { return value + "d"; }
}
