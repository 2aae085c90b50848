// Stand-in for Minecraft's food component.
package net.minecraft.world.food;

/**
 * No canAlwaysEat flag, unlike Minecraft's record.
 */
public record FoodProperties(int nutrition, float saturation) {
    public static final class Builder {
        private int nutrition; private float saturationModifier;
        public Builder nutrition(int nutrition) { this.nutrition = nutrition; return this; }
        public Builder saturationModifier(float modifier) { this.saturationModifier = modifier; return this; }
        public FoodProperties build() { return new FoodProperties(nutrition, nutrition * saturationModifier * 2.0F); }
    }
}
