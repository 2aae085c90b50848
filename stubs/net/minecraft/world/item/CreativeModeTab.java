// Stand-in for Minecraft's creative inventory tab: its display items are built on request.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.*;
import net.minecraft.network.chat.*;

public class CreativeModeTab {
    private final Component title; private final Supplier<ItemStack> icon; private final DisplayItemsGenerator generator;
    private List<ItemStack> displayItems = List.of();

    private CreativeModeTab(Component title, Supplier<ItemStack> icon, DisplayItemsGenerator generator) { this.title = title; this.icon = icon; this.generator = generator; }
    /**
     * Row and column are ignored in this stub, while Minecraft uses them to place the tab.
     */
    public static Builder builder(Row row, int column) { return new Builder(); }

    public void buildContents(ItemDisplayParameters parameters) {
        List<ItemStack> items = new ArrayList<>();
        generator.accept(parameters, new Output() {
            // Duplicate stacks are kept here, while Minecraft's output throws when the same stack
            // is added twice.
            @Override public void accept(ItemStack stack) { items.add(stack); }
        });
        displayItems = List.copyOf(items);
    }
    public List<ItemStack> getDisplayItems() { return displayItems; }

    public enum Row { TOP, BOTTOM }
    public record ItemDisplayParameters(boolean hasPermissions) {}

    public interface Output {
        void accept(ItemStack stack);
        default void accept(ItemLike item) { accept(new ItemStack(item)); }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }

    public static final class Builder {
        private Component title = Component.literal(""); private Supplier<ItemStack> icon = () -> ItemStack.EMPTY; private DisplayItemsGenerator generator = (p, o) -> {};
        public Builder title(Component title) { this.title = title; return this; }
        public Builder icon(Supplier<ItemStack> icon) { this.icon = icon; return this; }
        public Builder displayItems(DisplayItemsGenerator generator) { this.generator = generator; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(title, icon, generator); }
    }
}
