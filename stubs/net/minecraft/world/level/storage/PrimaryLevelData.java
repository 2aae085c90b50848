// Stand-in for Minecraft's level.dat: seed, game time and the next free map id.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.*;

public class PrimaryLevelData implements ServerLevelData {
    private final long seed; private long gameTime; private int nextMapId;
    public PrimaryLevelData(long seed) { this.seed = seed; }
    public long getSeed() { return seed; }
    @Override public long getGameTime() { return gameTime; }
    @Override public void setGameTime(long time) { gameTime = time; }
    /**
     * Minecraft keeps the map id counter in its own saved data, not in level data.
     */
    public int takeMapId() { return nextMapId++; }
    public CompoundTag save() { CompoundTag t = new CompoundTag(); t.putLong("seed", seed); t.putLong("time", gameTime); t.putInt("nextMapId", nextMapId); return t; }
    public static PrimaryLevelData load(CompoundTag t) {
        PrimaryLevelData d = new PrimaryLevelData(t.getLongOr("seed", 0)); d.gameTime = t.getLongOr("time", 0); d.nextMapId = t.getIntOr("nextMapId", 0); return d;
    }
}
