// Stand-in for Minecraft's map colours: base colours (id 1..) in four shades; packed id = base * 4 + shade.
package net.minecraft.world.level.material;

public final class MapColor {
    private static final int[] BASE = {
            0x000000, 0xFFFFFF, 0xF4EDD8, 0xC8C8C8, 0x8C8C8C, 0x505050, 0x1E1E1E, 0xB03A2E, 0xE08A3C, 0xE8D44D,
            0x6CB33E, 0x2F6B2F, 0x3E8C9C, 0x3A5FCD, 0x24316E, 0x7B4BA8, 0x7A5230, 0xD9B98C
    };
    private static final int[] SHADE = {180, 220, 255, 135};

    /** ARGB of a packed map colour; 0 for an unused id. */
    public static int getColorFromPackedId(int packed) {
        int base = packed >> 2 & 63;
        if (base == 0 || base >= BASE.length) return 0;
        int c = BASE[base], m = SHADE[packed & 3];
        return 0xFF000000 | ((c >> 16 & 255) * m / 255) << 16 | ((c >> 8 & 255) * m / 255) << 8 | (c & 255) * m / 255;
    }
}
