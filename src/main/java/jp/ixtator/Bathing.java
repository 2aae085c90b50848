package jp.ixtator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

/** Soak tracking and effect rules. A session is one continuous soak in water
 * of one composition; effects are granted when the player leaves the water
 * after soaking at least the minimum time without overheating. */
public final class Bathing {

    /**
     * Keyed by player UUID and shared by every level.
     */
    private static final Map<UUID, Session> sessions = new HashMap<>();

    private static final class Session {
        /**
         * Compared with minimum() when the player leaves the water.
         */
        int seconds = 0;     // water-contact seconds; resets when the pool changes
        WaterProfile profile;
        boolean overheated = false;
        int heatContact = 0; // seconds in water at 46°C or hotter; scalds at 2
    }

    /** Minimum soak seconds before effects are granted; Integer.MAX_VALUE
     * outside the 38–46°C bathing range. */
    public static int minimum(double temperature) {
        // Examples: 40°C needs 60 s, 42°C needs 30 s, 45°C needs 10 s.
        if (temperature < 38) return Integer.MAX_VALUE;
        if (temperature >= 46) return Integer.MAX_VALUE;
        if (temperature < 41) return 60;
        if (temperature < 43) return 30;
        return 10;
    }

    /** The ixtator water the player is soaking in at waist height (0.75 blocks
     * above the feet), or null if the waist is not submerged in ixtator water. */
    public static WaterProfile waist(ServerPlayer player) {
        ServerLevel level = player.level();
        Vec3 waist = player.position().add(0, 0.75, 0);
        // BlockPos.containing floors each coordinate. Feet at y 64.0 put the waist at 64.75, in
        // cell 64.
        BlockPos p = BlockPos.containing(waist);
        FluidState fs = level.getFluidState(p);
        if (!Ponds.ixtator(fs)) return null;
        // Waist must be submerged: empty space above the fluid in this cell
        // means the player is standing, not soaking.
        if (p.getY() + fs.getHeight(level, p) <= waist.y) return null;
        return Ponds.at(level, p);
    }

    public static void tick(ServerLevel level) {
        // Game time advances 20 ticks a second, so sessions count whole seconds.
        if (level.getGameTime() % 20 != 0) return; // once a second
        for (ServerPlayer player : level.players()) advance(player);
        // Drop sessions of players who left
        sessions.keySet().removeIf(id -> level.getServer().getPlayerList().getPlayer(id) == null);
    }

    static void advance(ServerPlayer player) {
        ServerLevel level = player.level();
        UUID id = player.getUUID();
        WaterProfile here = waist(player);
        Session s = sessions.get(id);
        if (here == null) {
            // Left the water: effects only if the soak reached its minimum
            // without overheating.
            if (s != null) {
                if (s.overheated) {
                    // Overheated: 90 seconds of slowness + nausea, no buff.
                    player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 1800, 0));
                    player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 1800, 0));
                }
                // Judged by the temperature stored with the session, not the water just left.
                if (!s.overheated && s.seconds >= minimum(s.profile.temperature()))
                    grant(player, s.profile);
                sessions.remove(id);
            }
        } else if (here.temperature() >= 46) {
            // 46°C or hotter: no effects, and staying in scalds from the
            // second consecutive second on.
            if (s == null) { s = new Session(); s.profile = here; sessions.put(id, s); }
            // Counts consecutive seconds of hot water. Bathing-range water resets it, and leaving
            // the water or cold water ends the session. Damage of 1 starts on the second reading.
            s.heatContact++;
            if (s.heatContact > 1) player.hurtServer(level, player.damageSources().hotFloor(), 1.0f);
            // Storing the hot profile makes minimum() return Integer.MAX_VALUE, so leaving
            // straight after grants nothing.
            s.seconds = 0;
            s.profile = here;
            player.sendOverlayMessage(Component.literal(String.format(Locale.ROOT,
                    "熱湯 %.1f℃：入浴効果なし", here.temperature())));
        } else if (here.temperature() < 38) {
            // Below 38°C: a finished soak from before still pays out, then the
            // session ends.
            if (s != null && !s.overheated && s.seconds >= minimum(s.profile.temperature()))
                grant(player, s.profile);
            // The session ends here, so leaving afterwards applies no exit effects.
            sessions.remove(id);
            player.sendOverlayMessage(Component.literal(String.format(Locale.ROOT,
                    "冷鉱泉 %.1f℃：入浴効果なし", here.temperature())));
        } else {
            // Water of a different composition starts a new session.
            if (s == null || !s.profile.signature().equals(here.signature())) {
                s = new Session();
                s.profile = here;
                sessions.put(id, s);
            }
            s.heatContact = 0;
            s.seconds += 1;
            if (s.overheated) {
                // Once the nausea has worn off, the soak starts over.
                if (!player.hasEffect(MobEffects.NAUSEA)) {
                    s.overheated = false;
                    s.seconds = 0;
                }
            }
            // Overheating starts after 20, 15 or 10 minutes, by temperature band.
            int overAt = here.temperature() < 41 ? 1200 : here.temperature() < 43 ? 900 : 600;
            // Soaking costs a food point every 120 s below 41°C, every 90 s
            // below 43°C and every 60 s above.
            int hungerStep = here.temperature() < 41 ? 120 : here.temperature() < 43 ? 90 : 60;
            // Example at 40°C: a food point goes at 120 s, 240 s and so on. The seconds > 0 guard
            // skips the second just reset to 0. Creative players are exempt, and food never drops
            // below 0.
            if (s.seconds > 0 && s.seconds % hungerStep == 0 && !player.getAbilities().instabuild) {
                FoodData food = player.getFoodData();
                food.setFoodLevel(Math.max(0, food.getFoodLevel() - 1));
            }
            // Once reached, the 60-tick effects are reapplied every second while the count stays
            // at or above overAt.
            if (s.seconds >= overAt) {
                s.overheated = true;
                // Reapplied every second while overheated: 3 s of slowness + nausea.
                player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 60, 0));
                player.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 60, 0));
            }
            // State readout: a lesson only works if the player sees the feedback.
            int remaining = minimum(here.temperature()) - s.seconds;
            player.sendOverlayMessage(Component.literal(
                    !here.effective() ? "温泉効果のない水です。" // water without effects
                            : s.overheated ? "のぼせています。温泉効果はつきません。"
                            : remaining > 0 ? "入浴中：あと" + remaining + "秒で温泉効果"
                            : "入浴完了。お湯から出ると温泉効果がつきます。"));
        }
        // Beauty shows sparkles around the player.
        if (player.hasEffect(IxtatorContent.BEAUTY)) {
            level.sendParticles(ParticleTypes.END_ROD, player.getX(), player.getY() + 1.0,
                    player.getZ(), 3, 0.35, 0.5, 0.35, 0.01);
        }
    }

    public static void grant(ServerPlayer player, WaterProfile profile) {
        // Ineffective water grants nothing, and its acid cures nothing.
        if (!profile.effective()) return;
        List<Holder<MobEffect>> effects = List.of(MobEffects.SPEED,
                MobEffects.REGENERATION, MobEffects.RESISTANCE, IxtatorContent.BEAUTY,
                MobEffects.HASTE, MobEffects.STRENGTH);
        for (int i = 0; i < 6; i++) {
            // Index i pairs KEYS[i] with effects[i], so both orders must match. Example: a factor
            // of 0.5 gives 3000 ticks, which is 150 s. A result of 0 is skipped.
            int duration = (int) Math.round(6000 * profile.factor(WaterProfile.KEYS[i]));
            if (duration > 0) player.addEffect(new MobEffectInstance(effects.get(i), duration, 0));
        }
        // Acid: a chance, rising with its factor, to cure harmful effects.
        // Water that is only acid, or where acid outweighs the other quality,
        // removes all of them; otherwise one at random.
        double acid = profile.factor("acid");
        // The acid factor is the cure probability. A factor of 1 or more always cures.
        if (acid > 0 && player.getRandom().nextDouble() < acid) {
            // Copied into a list before any removal, so the player's active effects are not
            // changed during the stream.
            List<MobEffectInstance> harmful = new ArrayList<>(player.getActiveEffects().stream()
                    .filter(e -> e.getEffect().value().getCategory() == MobEffectCategory.HARMFUL)
                    .toList());
            // Three or more qualities are never dominant. With two, acid must exceed the other by
            // more than 1e-9, so an equal split is not dominant.
            boolean acidDominant = profile.qualityCount() == 1 || (profile.qualityCount() == 2
                    && profile.qualities().get("acid")
                    > profile.qualities().entrySet().stream()
                            .filter(e -> !e.getKey().equals("acid"))
                            .mapToDouble(Map.Entry::getValue).sum() + 1e-9);
            if (acidDominant) {
                for (MobEffectInstance e : harmful) player.removeEffect(e.getEffect());
            } else if (!harmful.isEmpty()) {
                player.removeEffect(harmful.get(player.getRandom().nextInt(harmful.size())).getEffect());
            }
        }
        player.sendOverlayMessage(Component.literal("温泉効果がつきました。"));
    }
}
