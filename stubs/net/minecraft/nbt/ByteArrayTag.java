// Stand-in for Minecraft's NBT tags: ByteArrayTag.
package net.minecraft.nbt;
import java.util.*;
public final class ByteArrayTag implements Tag {
  public final byte[] value;
  public ByteArrayTag(byte[] v) { value = v; }
  public ByteArrayTag copy() { return new ByteArrayTag(value.clone()); }
  public boolean equals(Object o) { return o instanceof ByteArrayTag t && Arrays.equals(t.value, value); }
  public int hashCode() { return Arrays.hashCode(value); }
  /**
   * Prints [1, 2], not Minecraft's SNBT form [B;1B,2B].
   */
  public String toString() { return Arrays.toString(value); }
}
