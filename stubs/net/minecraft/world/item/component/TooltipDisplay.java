// Stand-in for Minecraft's tooltip display component.
package net.minecraft.world.item.component;

import java.util.*;
import net.minecraft.core.component.*;

public record TooltipDisplay(boolean hideTooltip, SequencedSet<DataComponentType<?>> hiddenComponents) {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay(false, new LinkedHashSet<>());
    public TooltipDisplay withHidden(DataComponentType<?> type, boolean hidden) {
        LinkedHashSet<DataComponentType<?>> next = new LinkedHashSet<>(hiddenComponents);
        if (hidden) next.add(type); else next.remove(type);
        return new TooltipDisplay(hideTooltip, next);
    }
}
