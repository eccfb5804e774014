// Stand-in for Fabric API's Event: listeners in registration order and an invoker that calls them.
package net.fabricmc.fabric.api.event;

import java.util.*;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final Function<List<T>, T> invokerFactory;

    /** invokerFactory builds the invoker over a snapshot of the listeners. */
    public Event(Function<List<T>, T> invokerFactory) {
        this.invokerFactory = invokerFactory;
    }

    public void register(T listener) {
        listeners.add(Objects.requireNonNull(listener, "listener"));
    }

    public T invoker() {
        return invokerFactory.apply(List.copyOf(listeners));
    }
}
