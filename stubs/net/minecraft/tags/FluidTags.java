// Stand-in for Minecraft's fluid tags named by the mod.
package net.minecraft.tags;

import net.minecraft.world.level.material.*;

public final class FluidTags {
    public static final TagKey<Fluid> WATER = TagKey.create("water");
}
