// Stand-in for Minecraft's filled map item.
package net.minecraft.world.item;

import net.minecraft.core.component.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.saveddata.maps.*;

public class MapItem extends Item {
    public MapItem(Item.Properties properties) { super(properties); }

    /**
     * Ignores trackingPosition and unlimitedTracking, which Minecraft stores in the new map data.
     */
    public static ItemStack create(ServerLevel level, int x, int z, byte scale, boolean trackingPosition, boolean unlimitedTracking) {
        ItemStack stack = new ItemStack(Items.FILLED_MAP);
        MapId id = level.getFreeMapId();
        level.setMapData(id, MapItemSavedData.createFresh(x, z, scale));
        stack.set(DataComponents.MAP_ID, id);
        return stack;
    }

    public static MapItemSavedData getSavedData(ItemStack stack, Level level) {
        MapId id = stack.get(DataComponents.MAP_ID);
        return id == null ? null : level.getMapData(id);
    }
}
