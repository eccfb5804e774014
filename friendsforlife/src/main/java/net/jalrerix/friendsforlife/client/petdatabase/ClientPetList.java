/*
 * Holds the client's tracked pets keyed by UUID in insertion order, with every method synchronized
 * on the class, and fires PetDataUpdateEvent after each change so open screens such as
 * RosterScreen rebuild.
 */
package net.jalrerix.friendsforlife.client.petdatabase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The client's copy of the tracked pets, filled from the server's packets.
 */
public class ClientPetList {
    private static final Map<UUID, ClientPetData> pets = new LinkedHashMap<>();

    public static synchronized void setPets(List<ClientPetData> list) {
        pets.clear();
        for (ClientPetData pet : list) {
            pets.put(pet.uuid, pet);
        }
        // A full replace fires with null instead of a single pet.
        PetDataUpdateEvent.fire(null);
    }

    public static synchronized void setPet(ClientPetData pet) {
        pets.put(pet.uuid, pet);
        PetDataUpdateEvent.fire(pet);
    }

    public static synchronized ClientPetData getPet(UUID uuid) {
        return pets.get(uuid);
    }

    public static synchronized List<ClientPetData> getPets() {
        // Returns a copy, so callers can iterate it while updates arrive.
        return new ArrayList<>(pets.values());
    }

    public static synchronized void reset() {
        // Clears without firing an update event.
        pets.clear();
    }
}
