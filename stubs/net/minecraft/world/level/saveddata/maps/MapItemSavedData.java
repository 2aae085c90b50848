// Stand-in for Minecraft's map data: 128x128 packed map colours.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.saveddata.*;

public class MapItemSavedData extends SavedData {
    public final int centerX, centerZ; public final byte scale; public final boolean locked;
    public final byte[] colors = new byte[128 * 128];

    private MapItemSavedData(int x, int z, byte scale, boolean locked) { this.centerX = x; this.centerZ = z; this.scale = scale; this.locked = locked; }
    public static MapItemSavedData createFresh(int x, int z, byte scale) { return new MapItemSavedData(x, z, scale, false); }

    public MapItemSavedData locked() {
        MapItemSavedData copy = new MapItemSavedData(centerX, centerZ, scale, true);
        System.arraycopy(colors, 0, copy.colors, 0, colors.length);
        return copy;
    }
    public void setColor(int x, int y, byte color) { if (colors[x + y * 128] != color) { colors[x + y * 128] = color; setDirty(); } }

    public static SavedDataType<MapItemSavedData> type(MapId id) {
        // Creates a blank map when none exists; Minecraft's map type throws instead.
        return new SavedDataType<>(Identifier.withDefaultNamespace(id.key()), () -> createFresh(0, 0, (byte) 0),
                CompoundTag.CODEC.xmap(MapItemSavedData::load, MapItemSavedData::save), null);
    }
    /**
     * Saves only centre, scale, lock and colours; Minecraft also stores the dimension, tracking
     * flags, banners and frames.
     */
    private CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.putInt("xCenter", centerX); t.putInt("zCenter", centerZ); t.putInt("scale", scale); t.putBoolean("locked", locked); t.putByteArray("colors", colors);
        return t;
    }
    private static MapItemSavedData load(CompoundTag t) {
        MapItemSavedData d = new MapItemSavedData(t.getIntOr("xCenter", 0), t.getIntOr("zCenter", 0), (byte) t.getIntOr("scale", 0), t.getBooleanOr("locked", false));
        byte[] c = t.getByteArray("colors");
        System.arraycopy(c, 0, d.colors, 0, Math.min(c.length, d.colors.length));
        return d;
    }
}
