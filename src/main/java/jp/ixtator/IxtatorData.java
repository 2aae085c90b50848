/*
 * Saved data holding per-block water profiles, spring profiles, names keyed by profile identity,
 * an integer map and two naming counters. One instance lives in the overworld's storage and is
 * shared by every dimension, so block keys include the dimension. It is written as an NBT
 * compound, and loading accepts either that compound or a JSON string read through GSON.
 */
package jp.ixtator;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/** ワールド全体の温泉データと源泉名の台帳。 */
public final class IxtatorData extends SavedData {
    /**
     * The either codec reads a compound or a string but always writes the compound form; null
     * means no data-fix type is given.
     */
    public static final SavedDataType<IxtatorData> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("ixtator", "world"),
            IxtatorData::new,
            Codec.either(CompoundTag.CODEC, Codec.STRING).xmap(
                    e -> e.map(IxtatorData::fromTag, IxtatorData::decode),
                    d -> Either.left(d.toTag())),
            null);

    public Map<String, WaterProfile> cells = new HashMap<>();
    public Map<String, WaterProfile> springs = new HashMap<>();
    public Map<String, String> names = new HashMap<>();
    public Map<String, Integer> maps = new HashMap<>();
    public int sourceNumber = 0;
    public int blendNumber = 0;

    private static IxtatorData decode(String json) {
        return WaterProfile.GSON.fromJson(json, IxtatorData.class);
    }

    private CompoundTag toTag() {
        CompoundTag root = new CompoundTag(), c = new CompoundTag(), s = new CompoundTag(),
                n = new CompoundTag(), m = new CompoundTag();
        cells.forEach((k, v) -> c.put(k, v.toTag()));
        springs.forEach((k, v) -> s.put(k, v.toTag()));
        names.forEach(n::putString);
        maps.forEach(m::putInt);
        root.put("cells", c); root.put("springs", s); root.put("names", n); root.put("maps", m);
        root.putInt("sourceNumber", sourceNumber); root.putInt("blendNumber", blendNumber);
        return root;
    }

    private static IxtatorData fromTag(CompoundTag root) {
        IxtatorData d = new IxtatorData();
        CompoundTag c = root.getCompoundOrEmpty("cells"), s = root.getCompoundOrEmpty("springs");
        CompoundTag n = root.getCompoundOrEmpty("names"), m = root.getCompoundOrEmpty("maps");
        // Each entry may be a nested compound or a JSON string, so data that mixes the two forms
        // still loads entry by entry.
        for (String k : c.keySet()) d.cells.put(k, c.get(k) instanceof CompoundTag tag
                ? WaterProfile.fromTag(tag) : WaterProfile.GSON.fromJson(c.getStringOr(k, ""), WaterProfile.class));
        for (String k : s.keySet()) d.springs.put(k, s.get(k) instanceof CompoundTag tag
                ? WaterProfile.fromTag(tag) : WaterProfile.GSON.fromJson(s.getStringOr(k, ""), WaterProfile.class));
        for (String k : n.keySet()) d.names.put(k, n.getStringOr(k, ""));
        for (String k : m.keySet()) d.maps.put(k, m.getIntOr(k, 0));
        // Missing counters read as 0, so numbering starts again from 1.
        d.sourceNumber = root.getIntOr("sourceNumber", 0);
        d.blendNumber = root.getIntOr("blendNumber", 0);
        return d;
    }

    public static IxtatorData get(ServerLevel level) {
        // The overworld's storage is used whatever level is passed, so every dimension shares one
        // ledger.
        return level.getServer().overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    public static String key(ServerLevel level, BlockPos pos) {
        // Joining the dimension id with the packed position keeps the same coordinates in two
        // dimensions distinct.
        return level.dimension().identifier() + "|" + pos.asLong();
    }

    public WaterProfile at(ServerLevel level, BlockPos pos) { return cells.get(key(level, pos)); }

    public void put(ServerLevel level, BlockPos pos, WaterProfile p) {
        cells.put(key(level, pos), p); setDirty();
    }

    public void remove(ServerLevel level, BlockPos pos) {
        // Marks the data dirty only when an entry was actually removed, so removing an absent key
        // does not force a save.
        if (cells.remove(key(level, pos)) != null) setDirty();
    }

    public String assignName(WaterProfile p) {
        String key = p.identity();
        // A name is created and saved only the first time an identity is seen. On fresh data, a
        // natural profile gets "第1号源泉" and a following blend gets "第1号混合泉", because the two
        // counters are separate. A repeated identity returns its stored name and leaves both
        // counters unchanged.
        return names.computeIfAbsent(key, k -> {
            setDirty();
            return p.natural() ? "第" + ++sourceNumber + "号源泉" : "第" + ++blendNumber + "号混合泉";
        });
    }

}
