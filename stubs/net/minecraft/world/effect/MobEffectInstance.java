// Stand-in for Minecraft's active status effect.
package net.minecraft.world.effect;

import net.minecraft.core.*;

public class MobEffectInstance {
    private final Holder<MobEffect> effect; private int duration; private final int amplifier;
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this.effect = effect; this.duration = duration; this.amplifier = amplifier; }
    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    /** Counts down one tick; false once it has run out. */
    public boolean tick() { return --duration > 0; }
    @Override public String toString() { return effect.key().identifier() + " x" + (amplifier + 1) + ", Duration: " + duration; }
}
