// Stand-in for Minecraft's server world: chunks generated on first access, block updates, scheduled ticks, entities and saving.
package net.minecraft.server.level;

import com.mojang.datafixers.util.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.saveddata.maps.*;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.*;

public class ServerLevel extends Level implements WorldGenLevel {
    private record Scheduled<T>(long time, long order, BlockPos pos, T type) {}
    private final class Ticks<T> {
        private final PriorityQueue<Scheduled<T>> queue = new PriorityQueue<>(Comparator.comparingLong((Scheduled<T> s) -> s.time).thenComparingLong(s -> s.order));
        private final Set<List<Object>> pending = new HashSet<>();
        private long order;
        void schedule(BlockPos pos, T type, int delay) { if (pending.add(List.of(pos, type))) queue.add(new Scheduled<>(getGameTime() + delay, order++, pos, type)); }
        /** Runs the due ticks of ticking chunks; those of other chunks wait until their chunk ticks. */
        void run(java.util.function.BiConsumer<BlockPos, T> action) {
            List<Scheduled<T>> waiting = new ArrayList<>();
            while (!queue.isEmpty() && queue.peek().time <= getGameTime()) {
                Scheduled<T> s = queue.poll();
                if (!isTicking(s.pos)) { waiting.add(s); continue; }
                pending.remove(List.of(s.pos, s.type));
                action.accept(s.pos, s.type);
            }
            queue.addAll(waiting);
        }
    }
    private record Ticking(BlockEntity entity, BlockEntityTicker<BlockEntity> ticker) {}

    private final MinecraftServer server;
    private final Path folder;
    private final PrimaryLevelData levelData;
    private final ServerChunkCache chunkSource;
    private final DimensionDataStorage dataStorage;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Ticks<Block> blockTicks = new Ticks<>();
    private final Ticks<Fluid> fluidTicks = new Ticks<>();
    private final List<Ticking> tickers = new ArrayList<>();
    private final Set<Long> forced = new HashSet<>();
    private int updateDepth;

    public ServerLevel(MinecraftServer server, Path folder, PrimaryLevelData levelData) {
        this.server = server; this.folder = folder; this.levelData = levelData;
        this.chunkSource = new ServerChunkCache(new ChunkGenerator(levelData.getSeed()), RandomState.create(levelData.getSeed()));
        this.dataStorage = new DimensionDataStorage(folder.resolve("data"));
    }

    public MinecraftServer getServer() { return server; }
    @Override public ServerLevel getLevel() { return this; }
    /**
     * Always the overworld key in this stub, while Minecraft returns the key the level was created
     * with.
     */
    @Override public ResourceKey<Level> dimension() { return OVERWORLD; }
    @Override public PrimaryLevelData getLevelData() { return levelData; }
    @Override public long getSeed() { return levelData.getSeed(); }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public List<ServerPlayer> players() { return players; }
    @Override public boolean ensureCanWrite(BlockPos pos) { return pos.getY() >= getMinY() && pos.getY() < getMaxY(); }

    private static long key(int x, int z) { return (long) x << 32 | z & 0xFFFFFFFFL; }
    private Path chunkFile(int x, int z) { return folder.resolve("chunks").resolve("c." + x + "." + z + ".dat"); }

    /**
     * Chunks are generated whole and synchronously on first access, decoration included, and are
     * never unloaded, unlike Minecraft's staged generation and loading tickets.
     */
    public LevelChunk getChunk(int x, int z) {
        LevelChunk chunk = chunks.get(key(x, z));
        if (chunk != null) return chunk;
        ChunkPos pos = new ChunkPos(x, z);
        try {
            if (Files.exists(chunkFile(x, z))) chunk = LevelChunk.load(this, pos, NbtIo.readCompressed(chunkFile(x, z)));
        } catch (IOException e) { throw new java.io.UncheckedIOException(e); }
        if (chunk != null) {
            chunks.put(key(x, z), chunk);
            for (BlockEntity be : List.copyOf(chunk.getBlockEntities())) addBlockEntity(chunk, be);
            return chunk;
        }
        chunk = new LevelChunk(this, pos);
        chunkSource.generator().fillTerrain(chunk);
        chunks.put(key(x, z), chunk);
        chunkSource.generator().applyBiomeDecoration(new WorldGenRegion(this, chunk, chunkSource.generator()), chunk);
        return chunk;
    }
    public LevelChunk getChunkAt(BlockPos pos) { return getChunk(pos.getX() >> 4, pos.getZ() >> 4); }
    @Override public boolean hasChunkAt(BlockPos pos) { return pos.getY() >= getMinY() && pos.getY() < getMaxY() && chunks.containsKey(key(pos.getX() >> 4, pos.getZ() >> 4)); }
    /** Chunks that run ticks: forced ones and those within 8 chunks of a player, if loaded. */
    public boolean isTicking(BlockPos pos) {
        int x = pos.getX() >> 4, z = pos.getZ() >> 4;
        if (!hasChunkAt(pos)) return false;
        if (forced.contains(key(x, z))) return true;
        // A fixed 8-chunk square is used here, not the server's simulation distance as in
        // Minecraft.
        for (ServerPlayer p : players) if (Math.abs((p.getBlockX() >> 4) - x) <= 8 && Math.abs((p.getBlockZ() >> 4) - z) <= 8) return true;
        return false;
    }
    public boolean setChunkForced(int x, int z, boolean force) { getChunk(x, z); return force ? forced.add(key(x, z)) : forced.remove(key(x, z)); }
    /**
     * Only loads the centre chunk: radius is ignored and nothing is waited for, unlike Minecraft.
     */
    public void waitForEntities(ChunkPos pos, int radius) { getChunk(pos.x(), pos.z()); }

    @Override public BlockState getBlockState(BlockPos pos) {
        if (pos.getY() < getMinY() || pos.getY() >= getMaxY()) return Blocks.AIR.defaultBlockState();
        return getChunkAt(pos).getBlockState(pos);
    }
    @Override public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return getChunkAt(pos).getBlockEntity(pos); }
    /**
     * Biome depends on x and z only in this stub, while Minecraft's biomes also vary with height.
     */
    @Override public Holder<Biome> getBiome(BlockPos pos) { return chunkSource.generator().getBiomeSource().getBiome(pos.getX(), pos.getZ()); }

    private void addBlockEntity(LevelChunk chunk, BlockEntity be) {
        be.setLevel(this); chunk.setBlockEntity(be);
        @SuppressWarnings("unchecked") BlockEntityTicker<BlockEntity> ticker = be.getBlockState().getBlock() instanceof EntityBlock eb
                ? (BlockEntityTicker<BlockEntity>) eb.getTicker(this, be.getBlockState(), (net.minecraft.world.level.block.entity.BlockEntityType<BlockEntity>) be.getType()) : null;
        if (ticker != null) tickers.add(new Ticking(be, ticker));
    }

    @Override public void blockEntityChanged(BlockPos pos) { if (hasChunkAt(pos)) getChunkAt(pos).markUnsaved(true); }

    /** Sets a block: keeps block entities in step, calls onPlace, tells neighbours and reshapes them unless the flags say not to. */
    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (!ensureCanWrite(pos)) return false;
        LevelChunk chunk = getChunkAt(pos);
        BlockState old = chunk.getBlockState(pos);
        if (old == state) return false;
        BlockEntity oldEntity = chunk.getBlockEntity(pos);
        if (oldEntity != null && !state.is(old.getBlock())) { oldEntity.preRemoveSideEffects(pos, old); chunk.removeBlockEntity(pos); oldEntity.setRemoved(); }
        chunk.setBlockState(pos, state);
        chunk.markUnsaved(true);
        if (state.getBlock() instanceof EntityBlock eb) {
            BlockEntity be = chunk.getBlockEntity(pos);
            if (be != null) be.setBlockState(state);
            else if ((be = eb.newBlockEntity(pos, state)) != null) addBlockEntity(chunk, be);
        }
        state.onPlace(this, pos, old, false);
        FluidState fluid = state.getFluidState();
        if (!fluid.isEmpty()) scheduleTick(pos, fluid.getType(), fluid.getType().getTickDelay(this));
        // Recursive updates stop past depth 256, and clients get no block update packets whatever
        // the flags, unlike Minecraft, whose chain limit is a server setting.
        if (updateDepth > 256) return true;
        updateDepth++;
        try {
            if ((flags & Block.UPDATE_NEIGHBORS) != 0) for (Direction d : Direction.values()) {
                BlockPos n = pos.relative(d);
                if (!hasChunkAt(n)) continue;
                BlockState ns = getBlockState(n);
                ns.handleNeighborChanged(this, n, state.getBlock(), null, false);
                FluidState nf = getFluidState(n);
                if (!nf.isEmpty()) scheduleTick(n, nf.getType(), nf.getType().getTickDelay(this));
            }
            if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0) for (Direction d : Direction.values()) {
                BlockPos n = pos.relative(d);
                if (!hasChunkAt(n)) continue;
                BlockState ns = getBlockState(n), updated = ns.updateShape(this, this, n, d.getOpposite(), pos, state, random);
                if (updated == ns) continue;
                if (updated.isAir()) destroyBlock(n, true); else setBlock(n, updated, flags);
            }
        } finally { updateDepth--; }
        return true;
    }

    public boolean destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (drop) Block.dropResources(state, this, pos, getBlockEntity(pos));
        // No break sound or particles are played here, unlike Minecraft's destroyBlock.
        return setBlock(pos, state.getFluidState().isSource() ? state.getFluidState().createLegacyBlock() : Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    @Override public void scheduleTick(BlockPos pos, Block block, int delay) { blockTicks.schedule(pos.immutable(), block, delay); }
    @Override public void scheduleTick(BlockPos pos, Fluid fluid, int delay) { fluidTicks.schedule(pos.immutable(), fluid, delay); }

    /**
     * Accepted every time, with no duplicate-UUID check or chunk placement as in Minecraft.
     */
    @Override public boolean addFreshEntity(Entity entity) { entities.add(entity); return true; }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box)) found.add(type.cast(e));
        for (Entity e : players) if (type.isInstance(e) && e.getBoundingBox().intersects(box)) found.add(type.cast(e));
        return found;
    }

    /**
     * Sends nothing: it only counts players within 32 blocks, the count Minecraft returns after
     * sending to them, and the other arguments are ignored.
     */
    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int sent = 0;
        for (ServerPlayer p : players) if (p.position().distanceToSqr(new net.minecraft.world.phys.Vec3(x, y, z)) < 32 * 32) sent++;
        return sent;
    }

    /** Nearest biome match, searching square rings of growing distance; the answer is the centre of the matching quarter cell (biomes are kept at quarter resolution); null past the radius. */
    public Pair<BlockPos, Holder<Biome>> findClosestBiome3d(Predicate<Holder<Biome>> test, BlockPos origin, int radius, int horizontalStep, int verticalStep) {
        for (int r = 0; r <= radius; r += horizontalStep) {
            BlockPos best = null; Holder<Biome> biome = null; double bestDist = Double.MAX_VALUE;
            for (int a = -r; a <= r; a += Math.max(horizontalStep, 1)) for (int[] o : new int[][]{{a, -r}, {a, r}, {-r, a}, {r, a}}) {
                BlockPos p = origin.offset(o[0], 0, o[1]);
                Holder<Biome> h = getBiome(p);
                double dist = (double) o[0] * o[0] + (double) o[1] * o[1];
                if (dist < bestDist && test.test(h)) { best = new BlockPos((p.getX() & ~3) + 2, p.getY(), (p.getZ() & ~3) + 2); biome = h; bestDist = dist; }
                if (r == 0) break;
            }
            if (best != null) return Pair.of(best, biome);
        }
        return null;
    }

    public MapId getFreeMapId() { return new MapId(levelData.takeMapId()); }
    public void setMapData(MapId id, MapItemSavedData data) { dataStorage.set(MapItemSavedData.type(id), data); }
    @Override public MapItemSavedData getMapData(MapId id) { return dataStorage.get(MapItemSavedData.type(id)); }

    public void tick() {
        levelData.setGameTime(levelData.getGameTime() + 1);
        blockTicks.run((pos, block) -> { BlockState s = getBlockState(pos); if (s.is(block)) s.tick(this, pos, random); });
        fluidTicks.run((pos, fluid) -> { FluidState f = getFluidState(pos); if (f.getType() == fluid) f.tick(this, pos, getBlockState(pos)); });
        for (LevelChunk chunk : List.copyOf(chunks.values())) if (isTicking(new BlockPos(chunk.getPos().getMinBlockX(), 0, chunk.getPos().getMinBlockZ()))) chunk.randomTick(this, random);
        tickers.removeIf(t -> t.entity().isRemoved());
        for (Ticking t : List.copyOf(tickers)) if (isTicking(t.entity().getBlockPos())) t.ticker().tick(this, t.entity().getBlockPos(), t.entity().getBlockState(), t.entity());
        // Every entity ticks wherever it is, while Minecraft ticks only entities in ticking
        // chunks.
        for (Entity e : List.copyOf(entities)) e.tick();
        entities.removeIf(Entity::isRemoved);
        for (ServerPlayer p : List.copyOf(players)) p.tick();
    }

    /**
     * Writes one compressed NBT file per chunk instead of Minecraft's region files.
     */
    public void save() throws IOException {
        Files.createDirectories(folder.resolve("chunks"));
        for (LevelChunk chunk : chunks.values()) if (chunk.isUnsaved()) {
            NbtIo.writeCompressed(chunk.save(), chunkFile(chunk.getPos().x(), chunk.getPos().z()));
            chunk.markUnsaved(false);
        }
        dataStorage.save();
    }

    @Override public String toString() { return "ServerLevel[" + folder + "]"; }
}
