package net.jalrerix.friendsforlife.client.petdatabase;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The client's copy of the ocarina bindings: ocarina UUID to pet id.
 */
public class ClientOcarinaRegistry {
    private static final Map<UUID, UUID> ocarinaToPet = new ConcurrentHashMap<>();

    /**
     * Starts an empty registry for the server just joined.
     */
    public static void initialize() {
        ocarinaToPet.clear();
    }

    public static void clear() {
        ocarinaToPet.clear();
    }

    public static void set(UUID ocarinaUuid, UUID petUuid) {
        ocarinaToPet.put(ocarinaUuid, petUuid);
    }

    public static UUID getPet(UUID ocarinaUuid) {
        return ocarinaToPet.get(ocarinaUuid);
    }

    public static boolean hasPet(UUID ocarinaUuid) {
        return ocarinaToPet.containsKey(ocarinaUuid);
    }
}
