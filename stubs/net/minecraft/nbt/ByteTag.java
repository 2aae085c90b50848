// Stand-in for Minecraft's NBT tags: ByteTag.
package net.minecraft.nbt;
public final class ByteTag implements Tag {
  public final byte value;
  public ByteTag(byte v) { value = v; }
  public ByteTag copy() { return this; }
  public boolean equals(Object o) { return o instanceof ByteTag t && t.value == value; }
  public int hashCode() { return value; }
  public String toString() { return value + "b"; }
}
