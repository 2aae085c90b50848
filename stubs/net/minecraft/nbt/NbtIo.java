// Stand-in for Minecraft's NBT file I/O: NbtIo.
package net.minecraft.nbt;
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;
import static java.nio.charset.StandardCharsets.UTF_8;
public final class NbtIo {
  private NbtIo() {}
  public static void writeCompressed(CompoundTag tag, Path path) throws IOException {
    Path tmp = Files.createTempFile(Files.createDirectories(path.toAbsolutePath().getParent()), "nbt", ".tmp");
    try {
      try (var o = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(tmp)))) { write(o, tag); }
      Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    } finally { Files.deleteIfExists(tmp); }
  }
  public static CompoundTag readCompressed(Path path) throws IOException {
    try (var in = new DataInputStream(new GZIPInputStream(Files.newInputStream(path)))) {
      if (read(in) instanceof CompoundTag c) return c;
      throw new IOException("Root is not a compound");
    }
  }
  /**
   * The type bytes, length prefixes and layout here are this stub's own format, not NBT. Minecraft
   * writes a named root, ends each compound with an end tag and stores strings in modified UTF-8
   * with a two-byte length, so neither side can read files written by the other.
   */
  private static void write(DataOutput o, Tag t) throws IOException {
    switch (t) {
      case StringTag s -> { o.writeByte(1); str(o, s.value); }
      case IntTag i -> { o.writeByte(2); o.writeInt(i.value); }
      case LongTag l -> { o.writeByte(3); o.writeLong(l.value); }
      case DoubleTag d -> { o.writeByte(4); o.writeLong(Double.doubleToRawLongBits(d.value)); }
      case ByteTag b -> { o.writeByte(5); o.writeByte(b.value); }
      case ByteArrayTag b -> { o.writeByte(6); o.writeInt(b.value.length); o.write(b.value); }
      case ListTag l -> { o.writeByte(8); o.writeInt(l.size()); for (Tag e : l) write(o, e); }
      case CompoundTag c -> { o.writeByte(9); o.writeInt(c.size()); for (String k : c.keySet()) { str(o, k); write(o, c.get(k)); } }
      default -> throw new IOException("Unknown tag " + t);
    }
  }
  private static Tag read(DataInput in) throws IOException {
    return switch (in.readByte()) {
      case 1 -> new StringTag(str(in));
      case 2 -> new IntTag(in.readInt());
      case 3 -> new LongTag(in.readLong());
      case 4 -> new DoubleTag(Double.longBitsToDouble(in.readLong()));
      case 5 -> new ByteTag(in.readByte());
      case 6 -> new ByteArrayTag(bytes(in));
      case 8 -> { var l = new ListTag(); for (int n = len(in); n > 0; n--) l.add(read(in)); yield l; }
      case 9 -> { var c = new CompoundTag(); for (int n = len(in); n > 0; n--) c.put(str(in), read(in)); yield c; }
      default -> throw new IOException("Bad tag type");
    };
  }
  private static void str(DataOutput o, String s) throws IOException { byte[] b = s.getBytes(UTF_8); o.writeInt(b.length); o.write(b); }
  private static String str(DataInput in) throws IOException { return new String(bytes(in), UTF_8); }
  private static byte[] bytes(DataInput in) throws IOException { byte[] b = new byte[len(in)]; in.readFully(b); return b; }
  private static int len(DataInput in) throws IOException { int n = in.readInt(); if (n < 0) throw new IOException("Bad length"); return n; }
}
