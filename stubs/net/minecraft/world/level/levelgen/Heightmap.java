// Stand-in for Minecraft's heightmap kinds.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.*;

public final class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG, WORLD_SURFACE;
        public boolean counts(BlockState state) { return !state.isAir(); }
    }
}
