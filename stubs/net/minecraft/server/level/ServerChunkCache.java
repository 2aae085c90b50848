// Stand-in for Minecraft's server chunk source.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;

public record ServerChunkCache(ChunkGenerator generator, RandomState randomState) {
    public ChunkGenerator getGenerator() { return generator; }
}
