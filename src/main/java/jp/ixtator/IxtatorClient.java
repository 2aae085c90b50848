/*
 * Registers client rendering for the mod's fluids, which reuse the vanilla water textures. The
 * colour comes from each block state's TONE property through the shared tint source.
 * Initialisation also starts FixtureStreams.
 */
package jp.ixtator;

import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderingRegistry;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.FluidModel;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class IxtatorClient implements ClientModInitializer {
    /**
     * Colours are indexed by TONE value; index 4 is used for states without that property.
     */
    private static final int[] COLORS = new int[]{
            0xFF3F76E4, 0x96BDDBE5, 0xF0EEEEE5, 0xAAA3D0C3, 0xFF8BC9B4,
            0xE8A0BFAE, 0xE8A76C4F, 0xAAC5D49A
    };
    private static final BlockTintSource TINT = new BlockTintSource() {
        @Override public int color(BlockState state) {
            return COLORS[state.hasProperty(IxtatorFluid.TONE) ? state.getValue(IxtatorFluid.TONE) : 4];
        }
        @Override public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
            // Tone 0 follows the biome's water colour, and the OR sets the alpha byte to FF so it
            // is drawn opaque.
            return state.hasProperty(IxtatorFluid.TONE) && state.getValue(IxtatorFluid.TONE) == 0
                    ? (BiomeColors.getAverageWaterColor(level, pos) | 0xFF000000) : color(state);
        }
        // Only TONE is declared as affecting the tint.
        @Override public Set<Property<?>> relevantProperties() { return Set.of(IxtatorFluid.TONE); }
    };

    @Override
    public void onInitializeClient() {
        var model = new FluidModel.Unbaked(
                new Material(Identifier.fromNamespaceAndPath("minecraft", "block/water_still"), true),
                new Material(Identifier.fromNamespaceAndPath("minecraft", "block/water_flow"), true),
                new Material(Identifier.fromNamespaceAndPath("minecraft", "block/water_overlay"), true),
                TINT);
        // The decorative flow and the still and flowing pair all share one model and tint.
        FluidRenderingRegistry.register(IxtatorContent.DECORATIVE_FLOW, model);
        FluidRenderingRegistry.register(IxtatorContent.STILL, IxtatorContent.FLOWING, model);
        FixtureStreams.initialize();
    }
}
