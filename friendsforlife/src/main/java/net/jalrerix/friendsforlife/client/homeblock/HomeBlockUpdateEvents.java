/*
 * A static listener registry for home block updates: subscribe and unsubscribe edit a shared list,
 * and fire calls each listener in registration order with the player UUID, position and dimension.
 */
package net.jalrerix.friendsforlife.client.homeblock;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.apache.logging.log4j.util.TriConsumer;

public class HomeBlockUpdateEvents {
    /**
     * A copy-on-write list lets listeners subscribe or unsubscribe during fire without disturbing
     * the running loop.
     */
    private static final CopyOnWriteArrayList<IListener> listeners = new CopyOnWriteArrayList<>();

    public static void subscribe(IListener listener) {
        listeners.add(listener);
    }

    public static void unsubscribe(IListener listener) {
        listeners.remove(listener);
    }

    public static void fire(UUID playerUuid, BlockPos pos, ResourceKey<Level> dim) {
        for (IListener listener : listeners) {
            listener.accept(playerUuid, pos, dim);
        }
    }

    public interface IListener extends TriConsumer<UUID, BlockPos, ResourceKey<Level>> {
    }
}
