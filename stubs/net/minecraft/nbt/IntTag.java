// Stand-in for Minecraft's NBT tags: IntTag.
package net.minecraft.nbt;
public final class IntTag implements Tag {
  public final int value;
  public IntTag(int v) { value = v; }
  public IntTag copy() { return this; }
  public boolean equals(Object o) { return o instanceof IntTag t && t.value == value; }
  public int hashCode() { return value; }
  public String toString() { return "" + value; }
}
