// Stand-in for Minecraft's client fluid model.
package net.minecraft.client.renderer.block;

import net.minecraft.client.color.block.*;
import net.minecraft.client.resources.model.sprite.*;

public final class FluidModel {
    public record Unbaked(Material stillMaterial, Material flowMaterial, Material overlayMaterial, BlockTintSource tintSource) {}
}
