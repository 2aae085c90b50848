// Stand-in for Fabric API's fluid rendering registry.
package net.fabricmc.fabric.api.client.render.fluid.v1;

import java.util.*;
import net.minecraft.client.renderer.block.*;
import net.minecraft.world.level.material.*;

public final class FluidRenderingRegistry {
    private static final Map<Fluid, FluidModel.Unbaked> MODELS = new HashMap<>();
    public static synchronized void register(Fluid fluid, FluidModel.Unbaked model) { MODELS.put(Objects.requireNonNull(fluid), Objects.requireNonNull(model)); }
    public static void register(Fluid still, Fluid flowing, FluidModel.Unbaked model) { register(still, model); register(flowing, model); }
    public static synchronized FluidModel.Unbaked get(Fluid fluid) { return MODELS.get(fluid); }
}
