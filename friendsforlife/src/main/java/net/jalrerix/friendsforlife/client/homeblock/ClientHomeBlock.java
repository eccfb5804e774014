/*
 * Holds the client's copy of a home block position and dimension in static fields. Loading the
 * class registers a listener with HomeBlockUpdateEvents that overwrites both values on every fired
 * update. initialize sends a HomeRequestPacket to the server, and readers poll get and getDimKey.
 */
package net.jalrerix.friendsforlife.client.homeblock;

import java.util.ArrayList;
import java.util.List;

import net.jalrerix.friendsforlife.Net;
import net.jalrerix.friendsforlife.packets.HomeRequestPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientHomeBlock {
    static {
        // The player UUID is ignored, so any fired update replaces the stored home.
        HomeBlockUpdateEvents.subscribe((playerUuid, blockPos, dim) -> {
            set(blockPos, dim);
        });
    }

    private static final List<Runnable> listeners = new ArrayList<>();
    public static void initialize() {
        Net.CHANNEL.clientHandle().send(new HomeRequestPacket());
    }

    private static BlockPos blockPos;
    private static ResourceKey<Level> dimension;
    public static void reset() {
        blockPos = null;
        listeners.clear();
    }
    public static synchronized void set(BlockPos blockPos, ResourceKey<Level> dim) {
        ClientHomeBlock.blockPos = blockPos;
        dimension = dim;
    }
    public static synchronized BlockPos get() {
        return blockPos;
    }
    public static synchronized ResourceKey<Level> getDimKey() {
        return dimension;
    }
}
