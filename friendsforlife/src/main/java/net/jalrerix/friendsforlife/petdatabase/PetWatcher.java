/*
 * Runs on every server tick over all records in PetTracker. First it advances each downed pet's
 * timer and revives the ones whose time is up, clearing the live entity's downed state when it is
 * loaded. Then, on every 20th tick only, it copies each loaded pet's block, level and custom name
 * into the record and broadcasts them in one packet.
 */
package net.jalrerix.friendsforlife.petdatabase;

import java.util.ArrayList;
import java.util.List;

import net.jalrerix.friendsforlife.Net;
import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.packets.PetDownedUpdatePacket;
import net.jalrerix.friendsforlife.packets.PetTrackerUpdatePacket;
import net.jalrerix.friendsforlife.util.CompatComponent;
import net.jalrerix.friendsforlife.util.CompatConfig;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

/**
 * Revives downed pets once the respawn timer has run out, and every second tells all players
 * where the live tracked pets are and what they are called.
 */
public class PetWatcher {
    /**
     * Static, so the count is shared by every server in the process until register resets it.
     */
    private static int ticks;

    public static void register() {
        ticks = 0;
    }

    public static void onServerTick(MinecraftServer server) {
        PetTracker tracker = PetTracker.get(server);
        // The config gives seconds; at 20 ticks a second, 30 becomes 600.
        int respawnTicks = CompatConfig.petRespawnTimer() * 20;
        for (PetData pd : tracker.getTrackedMap().values()) {
            // The pre-increment counts the first tick after setDowned as 1, so with 600 the pet is
            // revived on the 600th tick.
            if (pd.isDowned && ++pd.downedTicks >= respawnTicks) {
                pd.isDowned = false;
                pd.downedTicks = 0;
                // An unloaded pet, or an entity lacking the decorator, has only its record
                // cleared.
                if (pd.getEntity(server) instanceof TrackableEntityDecorator pet) {
                    pet.friendsforlife_setDowned(false);
                }
                tracker.setDirty();
                Net.CHANNEL.serverHandle(server).send(new PetDownedUpdatePacket(pd.uuid, false));
            }
        }

        // True on ticks 20, 40, 60 and so on, counted from the last register.
        if (++ticks % 20 != 0) {
            return;
        }
        List<PetTrackerUpdatePacket.Entry> updates = new ArrayList<>();
        for (PetData pd : tracker.getTrackedMap().values()) {
            Entity entity = pd.getEntity(server);
            // Unloaded pets keep their last known position and are left out of the packet.
            if (entity != null) {
                pd.position = entity.blockPosition();
                pd.dimension = entity.level().dimension();
                // A custom name travels as component JSON; no name becomes "".
                String customName = entity.getCustomName() == null ? "" : CompatComponent.toJson(entity.getCustomName());
                updates.add(new PetTrackerUpdatePacket.Entry(pd.uuid, customName, pd.position));
            }
        }
        // With no pet loaded, the tracker is not marked dirty and nothing is sent.
        if (!updates.isEmpty()) {
            tracker.setDirty();
            Net.CHANNEL.serverHandle(server).send(new PetTrackerUpdatePacket(updates));
        }
    }
}
