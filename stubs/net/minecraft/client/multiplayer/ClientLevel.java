// Stand-in for Minecraft's client world: a read-only view of the integrated server's level plus client particles.
package net.minecraft.client.multiplayer;

import net.minecraft.client.particle.*;
import net.minecraft.client.renderer.block.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.saveddata.maps.*;
import net.minecraft.world.level.storage.*;

public class ClientLevel extends Level implements BlockAndTintGetter {
    private final ServerLevel server;
    private final ParticleEngine particles;
    public ClientLevel(ServerLevel server, ParticleEngine particles) { this.server = server; this.particles = particles; particles.setLevel(this); }

    @Override public ResourceKey<Level> dimension() { return server.dimension(); }
    @Override public LevelData getLevelData() { return server.getLevelData(); }
    @Override public long getSeed() { return server.getSeed(); }
    @Override public boolean isClientSide() { return true; }
    /** The client knows only loaded chunks; elsewhere it sees air. */
    @Override public boolean hasChunkAt(BlockPos pos) { return server.hasChunkAt(pos); }
    @Override public BlockState getBlockState(BlockPos pos) { return hasChunkAt(pos) ? server.getBlockState(pos) : Blocks.AIR.defaultBlockState(); }
    @Override public Holder<Biome> getBiome(BlockPos pos) { return server.getBiome(pos); }
    @Override public MapItemSavedData getMapData(MapId id) { return server.getMapData(id); }
    /**
     * Block changes, scheduled ticks and new entities are dropped here, unlike Minecraft's client
     * level, which applies block changes to its own chunks.
     */
    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) { return false; }
    @Override public void scheduleTick(BlockPos pos, Block block, int delay) {}
    @Override public void scheduleTick(BlockPos pos, Fluid fluid, int delay) {}
    @Override public boolean addFreshEntity(Entity entity) { return false; }
    /**
     * Every particle goes straight to the engine, whereas Minecraft's client may skip particles by
     * distance from the camera and by the particle setting.
     */
    public void addParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) { particles.createParticle(options, x, y, z, xd, yd, zd); }
}
