// Stand-in for Minecraft's chunk: 16x16 columns of block states in 16-high sections, and block entities.
package net.minecraft.world.level.chunk;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class LevelChunk {
    private static final int SECTIONS = ChunkGenerator.HEIGHT / 16;
    private final Level level;
    private final ChunkPos pos;
    private final char[][] sections = new char[SECTIONS][];
    private final int[] randomTicking = new int[SECTIONS];
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private boolean unsaved;

    public LevelChunk(Level level, ChunkPos pos) { this.level = level; this.pos = pos; }

    public ChunkPos getPos() { return pos; }
    public Level getLevel() { return level; }
    public boolean isUnsaved() { return unsaved; }
    public void markUnsaved(boolean unsaved) { this.unsaved = unsaved; }

    private static int index(BlockPos p) { return ((p.getY() - ChunkGenerator.MIN_Y) & 15) << 8 | (p.getZ() & 15) << 4 | p.getX() & 15; }

    public BlockState getBlockState(BlockPos p) {
        int y = p.getY() - ChunkGenerator.MIN_Y;
        if (y < 0 || y >= ChunkGenerator.HEIGHT || sections[y >> 4] == null) return Blocks.AIR.defaultBlockState();
        return Block.stateById(sections[y >> 4][index(p)]);
    }

    /** Sets the state and returns the one it replaced. */
    public BlockState setBlockState(BlockPos p, BlockState state) {
        int y = p.getY() - ChunkGenerator.MIN_Y;
        // Minecraft returns null when nothing changes, such as air written into an empty section;
        // this stub returns a state then, and it runs no onPlace, removal or block-entity
        // handling.
        if (y < 0 || y >= ChunkGenerator.HEIGHT) return state;
        char[] section = sections[y >> 4];
        if (section == null) {
            if (state.isAir()) return state;
            section = sections[y >> 4] = new char[4096];
            Arrays.fill(section, (char) Blocks.AIR.defaultBlockState().id);
        }
        BlockState old = Block.stateById(section[index(p)]);
        section[index(p)] = (char) state.id;
        if (old.isRandomlyTicking()) randomTicking[y >> 4]--;
        if (state.isRandomlyTicking()) randomTicking[y >> 4]++;
        return old;
    }

    /** Three random positions in each section that holds randomly ticking blocks. */
    public void randomTick(ServerLevel level, RandomSource random) {
        // A fixed three tries per section, where Minecraft uses the randomTickSpeed game rule, and
        // fluid states are never randomly ticked here.
        for (int s = 0; s < SECTIONS; s++) for (int i = 0; i < 3 && randomTicking[s] > 0; i++) {
            BlockPos p = new BlockPos(pos.getMinBlockX() + random.nextInt(16), ChunkGenerator.MIN_Y + s * 16 + random.nextInt(16), pos.getMinBlockZ() + random.nextInt(16));
            BlockState state = getBlockState(p);
            if (state.isRandomlyTicking()) state.randomTick(level, p, random);
        }
    }

    public BlockEntity getBlockEntity(BlockPos p) { return blockEntities.get(p); }
    public void setBlockEntity(BlockEntity be) { blockEntities.put(be.getBlockPos(), be); }
    public BlockEntity removeBlockEntity(BlockPos p) { return blockEntities.remove(p); }
    public Collection<BlockEntity> getBlockEntities() { return blockEntities.values(); }

    /**
     * This tag uses the stub's own layout, with one palette for the whole chunk, two bytes per
     * block and no biomes, heightmaps or light, not Minecraft's chunk format.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag(), data = new CompoundTag();
        List<BlockState> palette = new ArrayList<>(); Map<BlockState, Integer> ids = new HashMap<>();
        for (int s = 0; s < SECTIONS; s++) {
            if (sections[s] == null) continue;
            byte[] bytes = new byte[8192];
            for (int i = 0; i < 4096; i++) {
                int id = ids.computeIfAbsent(Block.stateById(sections[s][i]), st -> { palette.add(st); return palette.size() - 1; });
                bytes[2 * i] = (byte) (id >> 8); bytes[2 * i + 1] = (byte) id;
            }
            data.putByteArray(Integer.toString(s), bytes);
        }
        ListTag names = new ListTag(), entities = new ListTag();
        for (BlockState st : palette) names.add(StringTag.valueOf(BuiltInRegistries.BLOCK.getKey(st.getBlock()) + "[" + st.serializeValues() + "]"));
        for (BlockEntity be : blockEntities.values()) entities.add(be.saveWithFullMetadata(level.registryAccess()));
        tag.put("palette", names); tag.put("sections", data); tag.put("block_entities", entities);
        return tag;
    }

    public static LevelChunk load(Level level, ChunkPos pos, CompoundTag tag) {
        LevelChunk chunk = new LevelChunk(level, pos);
        List<BlockState> palette = new ArrayList<>();
        for (Tag t : tag.getList("palette").orElseThrow()) palette.add(parse(((StringTag) t).value));
        CompoundTag data = tag.getCompoundOrEmpty("sections");
        for (String key : data.keySet()) {
            byte[] bytes = data.getByteArray(key); char[] section = chunk.sections[Integer.parseInt(key)] = new char[4096];
            for (int i = 0; i < 4096; i++) {
                BlockState state = palette.get((bytes[2 * i] & 255) << 8 | bytes[2 * i + 1] & 255);
                section[i] = (char) state.id;
                if (state.isRandomlyTicking()) chunk.randomTicking[Integer.parseInt(key)]++;
            }
        }
        for (Tag t : tag.getList("block_entities").orElse(new ListTag())) {
            CompoundTag be = (CompoundTag) t;
            BlockPos p = new BlockPos(be.getIntOr("x", 0), be.getIntOr("y", 0), be.getIntOr("z", 0));
            BlockEntity entity = BlockEntity.loadStatic(p, chunk.getBlockState(p), be, level.registryAccess());
            if (entity != null) chunk.setBlockEntity(entity);
        }
        return chunk;
    }

    private static BlockState parse(String text) {
        int open = text.indexOf('[');
        Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(text.substring(0, open)));
        BlockState state = block.defaultBlockState();
        for (String pair : text.substring(open + 1, text.length() - 1).split(",")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=");
            state = with(state, block.getStateDefinition().getProperty(kv[0]), kv[1]);
        }
        return state;
    }
    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) { return state.setValue(property, property.getValue(value).orElseThrow()); }
}
