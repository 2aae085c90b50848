// Stand-in for Minecraft's vanilla fluids.
package net.minecraft.world.level.material;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;

public final class Fluids {
    /**
     * Only empty and water are registered here; Minecraft also registers lava and flowing lava.
     */
    public static final Fluid EMPTY = Registry.register(BuiltInRegistries.FLUID, Identifier.withDefaultNamespace("empty"), new EmptyFluid());
    public static final FlowingFluid FLOWING_WATER = Registry.register(BuiltInRegistries.FLUID, Identifier.withDefaultNamespace("flowing_water"), new WaterFluid.Flowing());
    public static final FlowingFluid WATER = Registry.register(BuiltInRegistries.FLUID, Identifier.withDefaultNamespace("water"), new WaterFluid.Source());

    static { FluidTags.WATER.bind(WATER, FLOWING_WATER); }
}
