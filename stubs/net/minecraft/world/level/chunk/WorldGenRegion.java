// Stand-in for Minecraft's world-generation region: features write only into the chunk being decorated.
package net.minecraft.world.level.chunk;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.material.*;

public final class WorldGenRegion implements WorldGenLevel {
    private final ServerLevel level; private final LevelChunk chunk; private final ChunkGenerator generator;
    public WorldGenRegion(ServerLevel level, LevelChunk chunk, ChunkGenerator generator) { this.level = level; this.chunk = chunk; this.generator = generator; }

    private boolean inside(BlockPos p) { return p.getX() >> 4 == chunk.getPos().x() && p.getZ() >> 4 == chunk.getPos().z(); }
    @Override public ServerLevel getLevel() { return level; }
    @Override public long getSeed() { return level.getSeed(); }
    @Override public RandomSource getRandom() { return level.getRandom(); }
    /**
     * Minecraft's region lets features write into chunks around the one being generated; here any
     * write outside this single chunk is refused.
     */
    @Override public boolean ensureCanWrite(BlockPos p) { return inside(p) && p.getY() >= getMinY() && p.getY() < getMaxY(); }
    @Override public boolean hasChunkAt(BlockPos p) { return true; }
    @Override public Holder<Biome> getBiome(BlockPos p) { return level.getBiome(p); }
    @Override public BlockState getBlockState(BlockPos p) {
        if (inside(p)) return chunk.getBlockState(p);
        if (level.hasChunkAt(p)) return level.getBlockState(p);
        return generator.getBaseColumn(p.getX(), p.getZ(), this, null).getBlock(p.getY());
    }
    @Override public boolean setBlock(BlockPos p, BlockState state, int flags) {
        if (!ensureCanWrite(p)) return false;
        chunk.setBlockState(p, state);
        return true;
    }
    @Override public void scheduleTick(BlockPos p, Block block, int delay) { level.scheduleTick(p, block, delay); }
    @Override public void scheduleTick(BlockPos p, Fluid fluid, int delay) { level.scheduleTick(p, fluid, delay); }
}
