// Stand-in for Minecraft's saved data storage: data/<namespace>_<path>.dat in the world folder.
package net.minecraft.world.level.storage;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.saveddata.*;

public class DimensionDataStorage {
    private final Path folder;
    private record Entry(SavedDataType<?> type, SavedData data) {}
    private final Map<Identifier, Entry> cache = new LinkedHashMap<>();
    public DimensionDataStorage(Path folder) { this.folder = folder; }

    private Path file(SavedDataType<?> type) { return folder.resolve(type.id().getNamespace() + "_" + type.id().getPath().replace('/', '_') + ".dat"); }

    @SuppressWarnings("unchecked")
    public synchronized <T extends SavedData> T get(SavedDataType<T> type) {
        if (cache.containsKey(type.id())) return (T) cache.get(type.id()).data();
        Path file = file(type);
        if (!Files.exists(file)) return null;
        try {
            T data = type.codec().decode(NbtIo.readCompressed(file).get("data"));
            cache.put(type.id(), new Entry(type, data));
            return data;
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public synchronized <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        T data = get(type);
        if (data == null) { data = type.constructor().get(); set(type, data); }
        return data;
    }

    public synchronized <T extends SavedData> void set(SavedDataType<T> type, T data) { cache.put(type.id(), new Entry(type, data)); data.setDirty(); }

    @SuppressWarnings("unchecked")
    public synchronized void save() throws IOException {
        Files.createDirectories(folder);
        for (Entry e : cache.values()) {
            if (!e.data().isDirty()) continue;
            // Only the data tag is written and nothing is upgraded on load; Minecraft's saved data
            // files also carry a DataVersion used to update older files.
            CompoundTag root = new CompoundTag();
            root.put("data", ((SavedDataType<SavedData>) e.type()).codec().encode(e.data()));
            NbtIo.writeCompressed(root, file(e.type()));
            e.data().setDirty(false);
        }
    }
}
