/*
 * Stores which pet UUID each ocarina UUID summons, as saved data. register adds or replaces a
 * binding and sends an OcarinaUpdatePacket. getPetForOcarina looks a binding up. write and load
 * turn the map into a "Bindings" list and back. getMap returns the map field itself, not a copy.
 */
package net.jalrerix.friendsforlife.petdatabase;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.jalrerix.friendsforlife.Net;
import net.jalrerix.friendsforlife.packets.OcarinaUpdatePacket;
import net.jalrerix.friendsforlife.util.SavedData;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Maps each bound ocarina's UUID to the pet id it summons.
 */
public class OcarinaRegistry extends SavedData {
    private static final String ID = "friendsforlife_ocarina_registry";

    /**
     * Each ocarina maps to one pet, but a pet may have several ocarinas. Registering an ocarina
     * again replaces its pet.
     */
    private final Map<UUID, UUID> ocarinaToPet = new LinkedHashMap<>();

    public static OcarinaRegistry get(MinecraftServer server) {
        return SavedData.get(server, ID, OcarinaRegistry::load, OcarinaRegistry::new);
    }

    public Map<UUID, UUID> getMap() {
        return ocarinaToPet;
    }

    @Nullable
    public UUID getPetForOcarina(@Nullable UUID ocarinaUuid) {
        // A null id gives null without touching the map. An id that was never registered also
        // gives null.
        return ocarinaUuid == null ? null : ocarinaToPet.get(ocarinaUuid);
    }

    /**
     * Binds the ocarina to the pet and tells every client.
     */
    public void register(UUID ocarinaUuid, UUID petUuid, MinecraftServer server) {
        ocarinaToPet.put(ocarinaUuid, petUuid);
        setDirty();
        Net.CHANNEL.serverHandle(server).send(new OcarinaUpdatePacket(ocarinaUuid, petUuid));
    }

    @Override
    protected void write(CompoundTag compoundTag) {
        ListTag bindings = new ListTag();
        // Entries are written in insertion order, and load puts them back in the same order.
        ocarinaToPet.forEach((ocarina, pet) -> {
            CompoundTag entry = new CompoundTag();
            entry.putUUID("Ocarina", ocarina);
            entry.putUUID("Pet", pet);
            bindings.add(entry);
        });
        compoundTag.put("Bindings", bindings);
    }

    private static OcarinaRegistry load(CompoundTag compoundTag) {
        OcarinaRegistry registry = new OcarinaRegistry();
        // An absent "Bindings" key gives an empty list, so the registry starts with no bindings.
        ListTag bindings = compoundTag.getList("Bindings", Tag.TAG_COMPOUND);
        for (int i = 0; i < bindings.size(); i++) {
            CompoundTag entry = bindings.getCompound(i);
            registry.ocarinaToPet.put(entry.getUUID("Ocarina"), entry.getUUID("Pet"));
        }
        return registry;
    }
}
