package net.jalrerix.friendsforlife.client.petdatabase;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Fired on the client when a pet's data changes or the pet list is replaced (then with null).
 */
public class PetDataUpdateEvent {
    private static final CopyOnWriteArrayList<IListener> listeners = new CopyOnWriteArrayList<>();

    public static void subscribe(IListener listener) {
        listeners.add(listener);
    }

    public static void unsubscribe(IListener listener) {
        listeners.remove(listener);
    }

    public static void fire(ClientPetData pet) {
        for (IListener listener : listeners) {
            listener.accept(pet);
        }
    }

    public interface IListener extends Consumer<ClientPetData> {
    }
}
