/*
 * Models a hot-spring water sample: its temperature, pH, flow, fractions of each spring quality
 * and of each source origin, and a plain-water fraction. Samples convert to JSON with Gson and to
 * Minecraft compound tags, and `mix` averages several portions into one. The derived views
 * (`identity`, `effective`, `tone`, `factor`) feed `lines`, which builds a Japanese analysis sheet
 * whose effect durations come from `factor`.
 */
package jp.ixtator;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.nbt.CompoundTag;

public record WaterProfile(
        double temperature,
        double ph,
        double yield,
        Map<String, Double> qualities,
        Map<String, Double> origins,
        double water
) {
    public static final Gson GSON = new Gson();
    /**
     * KEYS, NAMES and EFFECTS are parallel by index, so reordering one without the others
     * mismatches labels; `tone` reports index plus one.
     */
    public static final String[] KEYS = {
            "simple", "sulfur", "chloride", "bicarbonate", "sulfate", "iron", "acid"
    };
    public static final String[] NAMES = {
            "単純温泉", "硫黄泉", "塩化物泉", "炭酸水素塩泉",
            "硫酸塩泉", "含鉄泉", "酸性泉"
    };
    public static final String[] EFFECTS = {
            "移動速度", "再生", "耐性", "美肌", "採掘速度", "攻撃力", "悪い効果の解除"
    };
    /**
     * Returned by `mix` for an empty list; its water of 1.0 makes it never effective.
     */
    public static final WaterProfile PLAIN = new WaterProfile(10.0, 7.0, 0.0, Map.of(), Map.of(), 1.0);
    public double yieldAmount() { return yield; }

    /**
     * `quality` indexes KEYS, so values outside 0 to 6 throw. With one origin and zero water the
     * result counts as natural.
     */
    public static WaterProfile pure(int quality, double temp, double ph, double yield, String origin) {
        return new WaterProfile(temp, ph, yield, Map.of(KEYS[quality], 1.0), Map.of(origin, 1.0), 0.0);
    }

    public String json() {
        return GSON.toJson(this);
    }

    public static WaterProfile parse(String json) {
        return GSON.fromJson(json, WaterProfile.class);
    }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.putDouble("temperature", temperature);
        tag.putDouble("ph", ph);
        tag.putDouble("yield", yield);
        tag.putDouble("water", water);

        CompoundTag q = new CompoundTag();
        CompoundTag o = new CompoundTag();
        qualities.forEach(q::putDouble);
        origins.forEach(o::putDouble);

        tag.put("qualities", q);
        tag.put("origins", o);
        return tag;
    }

    /**
     * Missing fields fall back to 10 °C, pH 7 and zero yield and water. Sorted maps are copied
     * into immutable ones.
     */
    public static WaterProfile fromTag(CompoundTag tag) {
        Map<String, Double> q = new TreeMap<>();
        Map<String, Double> o = new TreeMap<>();
        CompoundTag qt = tag.getCompoundOrEmpty("qualities");
        CompoundTag ot = tag.getCompoundOrEmpty("origins");
        for (String k : qt.keySet()) q.put(k, qt.getDoubleOr(k, 0.0));
        for (String k : ot.keySet()) o.put(k, ot.getDoubleOr(k, 0.0));
        return new WaterProfile(
                tag.getDoubleOr("temperature", 10.0),
                tag.getDoubleOr("ph", 7.0),
                tag.getDoubleOr("yield", 0.0),
                Map.copyOf(q),
                Map.copyOf(o),
                tag.getDoubleOr("water", 0.0)
        );
    }

    /**
     * A natural sample is named by its single origin alone, so temperature or pH differences do
     * not change it. Mixes hash the signature, so portions with equal rounded values share one
     * identity.
     */
    public String identity() {
        if (natural()) return "source|" + origins.keySet().iterator().next();
        try {
            return "mix|" + HexFormat.of().formatHex(
                    MessageDigest.getInstance("SHA-256").digest(signature().getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException exception) {
            throw new IllegalStateException(exception);
        }
    }

    public int qualityCount() {
        return (int) qualities.values().stream().filter(value -> value > 1e-9).count();
    }

    public boolean effective() {
        // Effects need one to three nonzero qualities and some spring water left; four or more
        // cancel out entirely.
        return qualityCount() > 0 && qualityCount() < 4 && water < 1.0;
    }

    /**
     * Scans in KEYS order and moves only on a strictly larger value, so ties keep the earlier key.
     * Keys outside KEYS are ignored; the result is 1 to 7, or 0 when not effective.
     */
    public int tone() {
        if (!effective()) return 0;
        int best = 0;
        double amount = -1.0;
        for (int i = 0; i < KEYS.length; i++) {
            double value = qualities.getOrDefault(KEYS[i], 0.0);
            if (value > amount + 1e-9) {
                amount = value;
                best = i + 1;
            }
        }
        return best;
    }

    public boolean natural() {
        // Mixing portions from one source keeps a single origin key, so such a mix still counts as
        // natural.
        return origins.size() == 1 && water < 1e-9;
    }

    /**
     * Locale.ROOT keeps the decimal point fixed regardless of the default locale; yield is left
     * out, so samples differing only in yield match.
     */
    public String signature() {
        return String.format(Locale.ROOT, "%.6f|%.6f|%.6f|%s|%s",
                temperature, ph, water, rounded(qualities), rounded(origins));
    }

    private static String rounded(Map<String, Double> map) {
        StringBuilder text = new StringBuilder();
        // Copying into a TreeMap sorts keys, so map iteration order cannot change the signature.
        new TreeMap<>(map).forEach((key, value) ->
                text.append(key).append('=')
                        .append(String.format(Locale.ROOT, "%.9f", value)).append(';'));
        return text.toString();
    }

    public double factor(String quality) {
        if (!effective() || !qualities.containsKey(quality)) return 0.0;

        // Three qualities weaken each other; with two, only the dominant one keeps full strength.
        int n = qualityCount();
        double base = 1.0;
        if (n == 3) {
            base = 0.2;
        } else if (n == 2) {
            double mine = qualities.get(quality);
            double other = qualities.entrySet().stream()
                    .filter(e -> !e.getKey().equals(quality))
                    .mapToDouble(Map.Entry::getValue)
                    .sum();
            base = mine > other + 1e-9 ? 1.0 : 0.5;
        }
        return base * (1.0 - water);
    }

    /**
     * Each portion weighs equally; a key absent from some portions is diluted, so sulfur 1.0 mixed
     * with iron 1.0 gives 0.5 each. Yield survives only when every portion has the first portion's
     * signature.
     */
    public static WaterProfile mix(List<WaterProfile> portions) {
        if (portions.isEmpty()) return PLAIN;
        Map<String, Double> q = new TreeMap<>();
        Map<String, Double> o = new TreeMap<>();
        double t = 0, ph = 0, water = 0;
        for (WaterProfile p : portions) {
            t += p.temperature; ph += p.ph; water += p.water;
            p.qualities.forEach((k, v) -> q.merge(k, v, Double::sum));
            p.origins.forEach((k, v) -> o.merge(k, v, Double::sum));
        }
        double n = portions.size();
        q.replaceAll((k, v) -> v / n);
        o.replaceAll((k, v) -> v / n);
        return new WaterProfile(t / n, ph / n,
                portions.stream().allMatch(p -> p.signature().equals(portions.getFirst().signature()))
                        ? portions.getFirst().yield : 0.0,
                Map.copyOf(q), Map.copyOf(o), water / n);
    }

    /**
     * Keys not found in KEYS are returned unchanged.
     */
    public static String name(String key) {
        for (int i = 0; i < KEYS.length; i++) if (KEYS[i].equals(key)) return NAMES[i];
        return key;
    }

    public List<String> lines(String name) {
        List<String> out = new ArrayList<>();
        out.add("温泉分析書");
        out.add(name);
        // Zero qualities also falls through to the mixed label.
        if (qualityCount() >= 4) out.add("泉質：普通の水扱い");
        else if (qualityCount() == 1) out.add("泉質：" + name(qualities.keySet().iterator().next()));
        else out.add("泉質：混合泉");

        // Natural samples hold one quality at full share, so per-quality percentages are shown
        // only for mixes.
        if (!natural()) {
            for (Map.Entry<String, Double> e : new TreeMap<>(qualities).entrySet()) {
                out.add(String.format(Locale.ROOT, "%s %.1f%%", name(e.getKey()), 100.0 * e.getValue()));
            }
        }
        if (water > 1e-9) out.add(String.format(Locale.ROOT, "普通の水 %.1f%%", water * 100.0));
        out.add(String.format(Locale.ROOT, "温度：%.1f℃", temperature));
        out.add(String.format(Locale.ROOT, "pH：%.1f", ph));
        // Only natural samples have a meaningful flow, since `mix` zeroes yield for differing
        // portions.
        out.add(natural()
                ? String.format(Locale.ROOT, "湧出量：%.0f L/min", yield)
                : "湧出量：―");

        out.add("温泉効果");
        if (!effective()) {
            out.add("なし");
        } else {
            for (int i = 0; i < KEYS.length; i++) {
                if (factor(KEYS[i]) > 0.0) {
                    // The acid entry shows a removal percentage rather than a duration.
                    if (i == 6) {
                        out.add(String.format(Locale.ROOT, "解除 %.0f%%", factor(KEYS[i]) * 100.0));
                    } else {
                        // Durations scale a 300-second base, so a factor of 0.45 gives 135 s,
                        // shown as 2分15秒.
                        int sec = (int) Math.round(300.0 * factor(KEYS[i]));
                        out.add(EFFECTS[i] + " " + (sec / 60) + "分" + (sec % 60) + "秒");
                    }
                }
            }
        }
        return out;
    }
}
