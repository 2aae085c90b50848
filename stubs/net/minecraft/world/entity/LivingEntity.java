// Stand-in for Minecraft's living entity: health, effects and hands.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health = getMaxHealth();

    protected LivingEntity(Level level) { super(level); }

    public float getMaxHealth() { return 20.0F; }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.clamp(health, 0.0F, getMaxHealth()); }
    public DamageSources damageSources() { return new DamageSources(); }
    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) { return false; }
    /**
     * Takes damage straight off health, with no armour, hurt cooldown or death handling as in
     * Minecraft.
     */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isInvulnerableTo(level, source) || health <= 0) return false;
        setHealth(health - amount);
        return true;
    }

    /**
     * Refuses a weaker or shorter effect and replaces the old one otherwise, while Minecraft
     * merges into the existing instance.
     */
    public boolean addEffect(MobEffectInstance instance) {
        MobEffectInstance old = effects.get(instance.getEffect());
        if (old != null && (old.getAmplifier() > instance.getAmplifier() || old.getAmplifier() == instance.getAmplifier() && old.getDuration() >= instance.getDuration())) return false;
        effects.put(instance.getEffect(), instance);
        return true;
    }
    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }
    public boolean removeEffect(Holder<MobEffect> effect) { return effects.remove(effect) != null; }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }
    protected void tickEffects() { effects.values().removeIf(e -> !e.tick()); }

    public abstract ItemStack getItemInHand(InteractionHand hand);
    public abstract void setItemInHand(InteractionHand hand, ItemStack stack);
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

    @Override public void tick() { tickEffects(); }
}
