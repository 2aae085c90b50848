// Stand-in for Minecraft's NBT tags: CompoundTag.
package net.minecraft.nbt;
import com.mojang.serialization.*;
import java.util.*;
public class CompoundTag implements Tag {
  public static final Codec<CompoundTag> CODEC = new Codec<>() {
    public Tag encode(CompoundTag v) { return v; }
    public CompoundTag decode(Tag t) { if (t instanceof CompoundTag c) return c; throw new IllegalArgumentException("Not a compound: " + t); }
  };
  /**
   * Keys keep insertion order here, whereas Minecraft's compound uses a plain hash map, so its key
   * order is unspecified.
   */
  private final Map<String, Tag> tags = new LinkedHashMap<>();
  public Tag put(String k, Tag v) { return tags.put(k, Objects.requireNonNull(v)); }
  public void putString(String k, String v) { put(k, new StringTag(v)); }
  public void putInt(String k, int v) { put(k, new IntTag(v)); }
  public void putLong(String k, long v) { put(k, new LongTag(v)); }
  public void putDouble(String k, double v) { put(k, new DoubleTag(v)); }
  public void putBoolean(String k, boolean v) { put(k, new ByteTag((byte) (v ? 1 : 0))); }
  public void putByteArray(String k, byte[] v) { put(k, new ByteArrayTag(v)); }
  public Tag get(String k) { return tags.get(k); }
  public boolean contains(String k) { return tags.containsKey(k); }
  public Set<String> keySet() { return tags.keySet(); }
  public Tag remove(String k) { return tags.remove(k); }
  public int size() { return tags.size(); }
  public boolean isEmpty() { return tags.isEmpty(); }
  public CompoundTag copy() { var c = new CompoundTag(); tags.forEach((k, v) -> c.put(k, v.copy())); return c; }
  public CompoundTag getCompoundOrEmpty(String k) { return get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
  public String getStringOr(String k, String d) { return get(k) instanceof StringTag t ? t.value : d; }
  /**
   * Only a tag of the exact type is read here, and any other type gives the default, whereas
   * Minecraft's typed getters convert any numeric tag, so a long or byte stored under the key
   * would still read as an int.
   */
  public int getIntOr(String k, int d) { return get(k) instanceof IntTag t ? t.value : d; }
  public long getLongOr(String k, long d) { return get(k) instanceof LongTag t ? t.value : d; }
  public double getDoubleOr(String k, double d) { return get(k) instanceof DoubleTag t ? t.value : d; }
  public boolean getBooleanOr(String k, boolean d) { return get(k) instanceof ByteTag t ? t.value != 0 : d; }
  public byte[] getByteArray(String k) { return get(k) instanceof ByteArrayTag t ? t.value : new byte[0]; }
  public Optional<ListTag> getList(String k) { return get(k) instanceof ListTag l ? Optional.of(l) : Optional.empty(); }
  public boolean equals(Object o) { return o instanceof CompoundTag c && tags.equals(c.tags); }
  public int hashCode() { return tags.hashCode(); }
  public String toString() { return tags.toString(); }
}
