// Stand-in for Minecraft's block shapes: a union of boxes in block units (0..1).
package net.minecraft.world.phys.shapes;

import java.util.*;
import net.minecraft.world.phys.*;

public final class VoxelShape {
    final List<AABB> boxes;
    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }
    public boolean isEmpty() { return boxes.isEmpty(); }
    public List<AABB> toAabbs() { return boxes; }
    public boolean isFullBlock() { return boxes.size() == 1 && boxes.getFirst().equals(Shapes.block().boxes.getFirst()); }
}
