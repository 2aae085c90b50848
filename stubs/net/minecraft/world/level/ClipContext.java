// Stand-in for Minecraft's ray-cast settings.
package net.minecraft.world.level;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.*;

public record ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }
    /**
     * Minecraft's also has VISUAL and FALLDAMAGE_RESETTING modes.
     */
    public enum Block { OUTLINE, COLLIDER }
    public enum Fluid {
        NONE, SOURCE_ONLY, ANY;
        public boolean canPick(FluidState state) { return this == ANY ? !state.isEmpty() : this == SOURCE_ONLY && state.isSource(); }
    }
}
