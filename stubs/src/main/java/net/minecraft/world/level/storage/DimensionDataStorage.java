// Stand-in for Minecraft's DimensionDataStorage: a level's SavedData by id, read from and written to the world storage.
package net.minecraft.world.level.storage;

import java.util.*;
import java.util.function.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;
import org.jetbrains.annotations.Nullable;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> store;

    /** store: the dimension's saved tags by id (kept by the world storage across restarts). */
    public DimensionDataStorage(Map<String, CompoundTag> store) {
        this.store = store;
    }

    /** The cached data for id; else read from the stored tag with reader; else a new one from factory. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(Function<CompoundTag, T> reader, Supplier<T> factory, String id) {
        T data = get(reader, id);
        if (data == null) {
            data = factory.get();
            set(id, data);
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> @Nullable T get(Function<CompoundTag, T> reader, String id) {
        SavedData cached = cache.get(id);
        if (cached != null) return (T) cached;
        CompoundTag tag = store.get(id);
        if (tag == null) return null;
        T data = reader.apply(tag.copy());
        if (data != null) cache.put(id, data);
        return data;
    }

    public void set(String id, SavedData data) {
        cache.put(id, data);
    }

    public void save() {
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            if (e.getValue().isDirty()) {
                store.put(e.getKey(), e.getValue().save(new CompoundTag()));
                e.getValue().setDirty(false);
            }
        }
    }
}
