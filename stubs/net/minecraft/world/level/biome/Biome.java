// Stand-in for Minecraft's biome: its terrain height, surface and water colour.
package net.minecraft.world.level.biome;

import net.minecraft.world.level.block.*;

/**
 * Unlike Minecraft's Biome, this one holds terrain height and surface blocks.
 */
public final class Biome {
    final int baseHeight, relief, waterColor; final Block top, filler;
    Biome(int baseHeight, int relief, Block top, Block filler, int waterColor) { this.baseHeight = baseHeight; this.relief = relief; this.top = top; this.filler = filler; this.waterColor = waterColor; }
    public int baseHeight() { return baseHeight; }
    public int relief() { return relief; }
    public Block topBlock() { return top; }
    public Block fillerBlock() { return filler; }
    public int getWaterColor() { return waterColor; }
}
