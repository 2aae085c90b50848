// Stand-in for Minecraft's NBT tags: StringTag.
package net.minecraft.nbt;
public final class StringTag implements Tag {
  public final String value;
  public StringTag(String v) { value = v.toString(); }
  public static StringTag valueOf(String v) { return new StringTag(v); }
  public StringTag copy() { return this; }
  public boolean equals(Object o) { return o instanceof StringTag t && t.value.equals(value); }
  public int hashCode() { return value.hashCode(); }
  /**
   * Escapes only double quotes; Minecraft also escapes backslashes.
   */
  public String toString() { return '"' + value.replace("\"", "\\\"") + '"'; }
}
