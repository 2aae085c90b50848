// Stand-in for Minecraft's interaction results.
package net.minecraft.world;

import net.minecraft.world.item.*;

public sealed interface InteractionResult {
    Success SUCCESS = new Success(null);
    /**
     * Equal to SUCCESS here, while in Minecraft the two differ in swing source.
     */
    Success CONSUME = new Success(null);
    Fail FAIL = new Fail();
    Pass PASS = new Pass();
    TryEmptyHandInteraction TRY_WITH_EMPTY_HAND = new TryEmptyHandInteraction();

    default boolean consumesAction() { return false; }

    record Success(ItemStack heldItemTransformedTo) implements InteractionResult {
        public Success heldItemTransformedTo(ItemStack stack) { return new Success(stack); }
        @Override public boolean consumesAction() { return true; }
    }
    record Fail() implements InteractionResult {}
    record Pass() implements InteractionResult {}
    record TryEmptyHandInteraction() implements InteractionResult {}
}
