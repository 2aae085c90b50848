// Stand-in for Fabric API's biome selection context.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.resources.*;
import net.minecraft.world.level.biome.*;

public interface BiomeSelectionContext {
    ResourceKey<Biome> getBiomeKey();
}
