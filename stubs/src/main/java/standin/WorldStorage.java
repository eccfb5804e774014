// Stand-in host glue: the in-memory save folder a restarted server reads back (saved data, entities, players).
package standin;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class WorldStorage {
    private final Map<ResourceKey<Level>, Map<String, CompoundTag>> savedData = new HashMap<>();
    private final Map<ResourceKey<Level>, Map<UUID, CompoundTag>> entities = new HashMap<>();
    private final Map<ResourceKey<Level>, Map<UUID, CompoundTag>> unloadedEntities = new HashMap<>();
    /** Saved players by UUID (written when they leave or the server stops, read when they join). */
    public final Map<UUID, CompoundTag> playerData = new HashMap<>();

    /** The dimension's saved data (SavedData.save output) by id. */
    public Map<String, CompoundTag> savedData(ResourceKey<Level> dimension) {
        return savedData.computeIfAbsent(dimension, k -> new LinkedHashMap<>());
    }

    /** The entities saved when the server stopped ("id" plus saveWithoutId), loaded again when it starts. */
    public Map<UUID, CompoundTag> entities(ResourceKey<Level> dimension) {
        return entities.computeIfAbsent(dimension, k -> new LinkedHashMap<>());
    }

    /** The entities unloaded from a running level ("id" plus saveWithoutId), until they are loaded back. */
    public Map<UUID, CompoundTag> unloadedEntities(ResourceKey<Level> dimension) {
        return unloadedEntities.computeIfAbsent(dimension, k -> new LinkedHashMap<>());
    }
}
