/*
 * Keeps the server-wide set of PetData records in the overworld's saved data, found through
 * get(server) and shared by PetData, PetWatcher and packet handlers. Callers change the records
 * and the map directly and call setDirty, after which write turns each record and each recreated
 * entity id into NBT. load rebuilds both collections when the save is read, and toEntries turns
 * the current records into the full list sent to clients.
 */
package net.jalrerix.friendsforlife.petdatabase;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.jalrerix.friendsforlife.packets.PetListPacket;
import net.jalrerix.friendsforlife.util.SavedData;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * All tracked pets, keyed by their pet id, plus the vanilla UUIDs of old entities that were
 * recreated while unloaded.
 */
public class PetTracker extends SavedData {
    /**
     * Name under which the data is stored and looked up in the overworld storage.
     */
    private static final String ID = "friendsforlife_pet_tracker";

    /**
     * LinkedHashMap keeps pets in insertion order, so saving, toEntries and PetWatcher all walk
     * them in that order, and load restores it.
     */
    private final Map<UUID, PetData> tracked = new LinkedHashMap<>();
    /**
     * A set, so adding the same vanilla id twice keeps one entry.
     */
    private final Set<UUID> recreated = new HashSet<>();

    public static PetTracker get(MinecraftServer server) {
        // Loads the stored data on first use, or starts empty when there is none; later calls
        // return the same instance.
        return SavedData.get(server, ID, PetTracker::load, PetTracker::new);
    }

    @Nullable
    public PetData get(@Nullable UUID petUuid) {
        return petUuid == null ? null : tracked.get(petUuid);
    }

    @Nullable
    public PetData getByEntityId(UUID entityUuid) {
        // A linear scan returning the first match; records whose entityUuid is null never match.
        for (PetData pd : tracked.values()) {
            if (entityUuid.equals(pd.entityUuid)) {
                return pd;
            }
        }
        return null;
    }

    /**
     * The live map, not a copy: changes reach the saved data but need setDirty to be written.
     */
    public Map<UUID, PetData> getTrackedMap() {
        return tracked;
    }

    public Set<UUID> getRecreatedEntitySet() {
        return recreated;
    }

    /**
     * Each entry is built through PetData.toEntry, in map order.
     */
    public static PetListPacket toEntries(MinecraftServer server) {
        return new PetListPacket(get(server).tracked.values().stream().map(PetData::toEntry).toList());
    }

    @Override
    protected void write(CompoundTag compoundTag) {
        ListTag pets = new ListTag();
        for (PetData pd : tracked.values()) {
            pets.add(pd.save());
        }
        compoundTag.put("Pets", pets);
        // Each id is wrapped in a compound under "Uuid" because load reads this list as compounds.
        ListTag recreatedList = new ListTag();
        for (UUID uuid : recreated) {
            CompoundTag entry = new CompoundTag();
            entry.putUUID("Uuid", uuid);
            recreatedList.add(entry);
        }
        compoundTag.put("Recreated", recreatedList);
    }

    private static PetTracker load(CompoundTag compoundTag) {
        PetTracker tracker = new PetTracker();
        ListTag pets = compoundTag.getList("Pets", Tag.TAG_COMPOUND);
        for (int i = 0; i < pets.size(); i++) {
            PetData pd = PetData.load(pets.getCompound(i));
            // A duplicate pet id in the save replaces the earlier record.
            tracker.tracked.put(pd.uuid, pd);
        }
        ListTag recreatedList = compoundTag.getList("Recreated", Tag.TAG_COMPOUND);
        for (int i = 0; i < recreatedList.size(); i++) {
            tracker.recreated.add(recreatedList.getCompound(i).getUUID("Uuid"));
        }
        return tracker;
    }
}
