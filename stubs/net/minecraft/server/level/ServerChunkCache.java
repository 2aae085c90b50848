// Stand-in for Minecraft's server chunk source.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.levelgen.*;

public record ServerChunkCache(ChunkGenerator generator, RandomState randomState) {
    public ChunkGenerator getGenerator() { return generator; }
}
