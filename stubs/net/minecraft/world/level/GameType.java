// Stand-in for Minecraft's game modes.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.*;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;
    public boolean isCreative() { return this == CREATIVE; }
    public void updatePlayerAbilities(Abilities abilities) {
        // Spectator does not start flying here, unlike Minecraft.
        abilities.instabuild = this == CREATIVE; abilities.mayfly = abilities.invulnerable = this == CREATIVE || this == SPECTATOR;
        abilities.mayBuild = this == SURVIVAL || this == CREATIVE;
        if (!abilities.mayfly) abilities.flying = false;
    }
}
