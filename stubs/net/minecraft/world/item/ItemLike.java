// Stand-in for Minecraft's things that name an item.
package net.minecraft.world.item;

public interface ItemLike {
    Item asItem();
}
