// Stand-in for Minecraft's item: properties, use hooks and the player's line of sight.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.food.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class Item implements ItemLike {
    private final Identifier id;
    private final Map<DataComponentType<?>, Object> components;
    protected final String descriptionId;

    public Item(Properties properties) {
        if (properties.id == null) throw new IllegalStateException("Item id not set");
        id = properties.id.identifier();
        components = Map.copyOf(properties.components);
        descriptionId = (properties.blockPrefix ? "block." : "item.") + id.getNamespace() + "." + id.getPath();
    }

    Map<DataComponentType<?>, Object> components() { return components; }
    @Override public Item asItem() { return this; }
    public Identifier id() { return id; }

    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity owner, EquipmentSlot slot) {}
    /**
     * Returns the raw description id as literal text, while Minecraft returns a translatable
     * component for it.
     */
    public Component getName(ItemStack stack) { return Component.literal(descriptionId); }
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> add, TooltipFlag flag) {}

    protected static BlockHitResult getPlayerPOVHitResult(Level level, Player player, ClipContext.Fluid fluid) {
        Vec3 eye = player.getEyePosition();
        Vec3 end = eye.add(player.getLookAngle().scale(player.blockInteractionRange()));
        return level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, fluid, player));
    }

    @Override public String toString() { return id.toString(); }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        ResourceKey<Item> id; boolean blockPrefix;
        final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64));
        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
        public Properties stacksTo(int size) { components.put(DataComponents.MAX_STACK_SIZE, size); return this; }
        public Properties useBlockDescriptionPrefix() { blockPrefix = true; return this; }
        public Properties food(FoodProperties food) { components.put(DataComponents.FOOD, food); return this; }
        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
    }
}
