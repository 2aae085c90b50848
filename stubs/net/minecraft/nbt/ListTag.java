// Stand-in for Minecraft's NBT tags: ListTag.
package net.minecraft.nbt;
import java.util.*;
public final class ListTag extends ArrayList<Tag> implements Tag {
  public ListTag copy() { ListTag l = new ListTag(); for (Tag t : this) l.add(t.copy()); return l; }
}
