// Stand-in for Minecraft's item lore component.
package net.minecraft.world.item.component;

import java.util.*;
import net.minecraft.network.chat.*;

public record ItemLore(List<Component> lines) {
}
