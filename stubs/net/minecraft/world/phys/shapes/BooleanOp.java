// Stand-in for Minecraft's shape join operations.
package net.minecraft.world.phys.shapes;

public enum BooleanOp { AND }
