/*
 * Registers request handlers on one shared network channel, together with the clientbound packet
 * types it carries. Each serverbound handler takes a client request and either answers it or
 * applies it to server-side stores (HomeBlock, PetTracker, OcarinaRegistry) reached through the
 * sender's server. Handlers that change a pet first check that the sender's method_5667() equals
 * the pet's ownerUuid. The teleport handler moves its work onto the server's executor and makes
 * requests for the same pet wait for each other through a lock object per pet in teleportLocks. No
 * handler exists until register() has been called.
 */
package net.jalrerix.friendsforlife;

import io.wispforest.owo.network.OwoNetChannel;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.jalrerix.friendsforlife.homeblock.HomeBlock;
import net.jalrerix.friendsforlife.packets.DefaultSetHomeRequestPacket;
import net.jalrerix.friendsforlife.packets.HomeRequestPacket;
import net.jalrerix.friendsforlife.packets.HomeSetRequestPacket;
import net.jalrerix.friendsforlife.packets.HomeUpdatePacket;
import net.jalrerix.friendsforlife.packets.OcarinaListPacket;
import net.jalrerix.friendsforlife.packets.OcarinaListRequestPacket;
import net.jalrerix.friendsforlife.packets.OcarinaUpdatePacket;
import net.jalrerix.friendsforlife.packets.PetDataUpdatePacket;
import net.jalrerix.friendsforlife.packets.PetDownedUpdatePacket;
import net.jalrerix.friendsforlife.packets.PetListPacket;
import net.jalrerix.friendsforlife.packets.PetListRequestPacket;
import net.jalrerix.friendsforlife.packets.PetMissingMessagePacket;
import net.jalrerix.friendsforlife.packets.PetModeUpdatePacket;
import net.jalrerix.friendsforlife.packets.PetTeleportRequestPacket;
import net.jalrerix.friendsforlife.packets.PetTrackerUpdatePacket;
import net.jalrerix.friendsforlife.packets.RespawnUpdatePacket;
import net.jalrerix.friendsforlife.packets.SetPetModePacket;
import net.jalrerix.friendsforlife.petdatabase.OcarinaRegistry;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.jalrerix.friendsforlife.util.CompatResourceLocation;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public class Net {
    /**
     * One channel shared by every handler below and by other code that sends through Net.CHANNEL.
     */
    public static final OwoNetChannel CHANNEL = OwoNetChannel.create(new CompatResourceLocation(Init.MOD_ID, "main").unwrap());

    /**
     * Maps a pet UUID to the object used as its monitor while a teleport runs. A ConcurrentHashMap
     * lets computeIfAbsent hand the same object to callers that arrive at the same time.
     */
    private static final Map<UUID, Object> teleportLocks = new ConcurrentHashMap<>();

    public static void register() {

        CHANNEL.registerServerbound(HomeRequestPacket.class, (packet, handler) -> {
            var player = handler.player();
            HomeBlock homes = HomeBlock.get(Objects.requireNonNull(player.method_5682()));

            // A null handle means the player has no home, and then no reply is sent.
            HomeBlock.HomeBlockHandle hbh = homes.getHome(player.method_5682(), player.method_5667());
            if (hbh != null) {
                CHANNEL.serverHandle(player).send(new HomeUpdatePacket(hbh.pos(), hbh.dim().method_29177()));
            }
        });

        CHANNEL.registerServerbound(PetListRequestPacket.class, (message, access) -> {
            class_3222 player = access.player();
            // The request's own contents are never read; the reply is whatever
            // PetTracker.toEntries builds for this server.
            CHANNEL.serverHandle(player).send(PetTracker.toEntries(player.method_5682()));
        });
        CHANNEL.registerServerbound(OcarinaListRequestPacket.class, (message, access) -> {
            class_3222 player = access.player();
            MinecraftServer server = access.runtime();
            OcarinaRegistry ocarinaRegistry = OcarinaRegistry.get(server);

            // Each registry map entry becomes one Entry, so an empty registry gets an empty list
            // as its reply.
            List<OcarinaListPacket.Entry> entries = ocarinaRegistry.getMap()
                    .entrySet()
                    .stream()
                    .map(e -> new OcarinaListPacket.Entry(e.getKey(), e.getValue()))
                    .toList();

            CHANNEL.serverHandle(player).send(new OcarinaListPacket(entries));
        });

        CHANNEL.registerServerbound(PetTeleportRequestPacket.class, (packet, handler) -> {
            try {

                // The packet's fields are read before scheduling, so the queued task captures
                // plain values.
                UUID petUuid = packet.uuid();
                int x = packet.petTeleportRequestPos().method_10263();
                int y = packet.petTeleportRequestPos().method_10264();
                int z = packet.petTeleportRequestPos().method_10260();
                class_2960 dim = packet.dim();
                Boolean shouldWander = packet.shouldWander();
                MinecraftServer server = handler.runtime();

                // The work runs later on the server thread. The surrounding try covers only the
                // reads and the scheduling, not exceptions thrown inside this task.
                server.execute(() -> {

                    // computeIfAbsent returns the existing lock when one is present, so two queued
                    // teleports of the same pet run one after the other.
                    Object lock = teleportLocks.computeIfAbsent(petUuid, k -> new Object());
                    synchronized (lock) {
                        PetTracker tracker = PetTracker.get(server);
                        PetData petData = (PetData) tracker.getTrackedMap().get(petUuid);
                        class_1309 entity = null;


                        // The client-supplied dimension id is turned into a world key in registry
                        // class_7924.field_41223.
                        class_5321<class_1937> targetWorldKey = class_5321.method_29179(class_7924.field_41223, dim);
                        // Only the owner recorded in PetData may move the pet; an unknown pet or
                        // another sender goes to the error log below.
                        if (petData != null && handler.player().method_5667().equals(petData.ownerUuid)) {

                            entity = petData.recreateEntity(server, targetWorldKey, x, y, z);

                            if (entity == null) {
                                Init.LOGGER.error("Failed to recreate entity for pet UUID: " + petUuid);
                                // The lock entry is also dropped before this early return.
                                teleportLocks.remove(petUuid);
                                return;
                            }

                            // Wander settings apply only to class_1321 entities; any other entity
                            // is just recreated.
                            if (entity instanceof class_1321 tame) {
                                if (shouldWander) {
                                    TameableWanderHelper.makeTameableWander(tame);
                                } else {
                                    tame.method_24346(false);
                                    TameableWanderHelper.stopWandering(entity);
                                }
                            }

                        } else {
                            Init.LOGGER.error("No pet data found for UUID: " + petUuid);
                        }
                        teleportLocks.remove(petUuid);
                    }

                });
            } catch (Exception e) {
                // An exception while reading the packet or scheduling is logged with the sender's
                // name, and the packet is otherwise ignored.
                Init.LOGGER.error("Bad summon packet from " + handler.player().method_5477().getString() + ": " + e);
            }
        });

        CHANNEL.registerServerbound(SetPetModePacket.class, (packet, handler) -> {

            var pd = PetTracker.get(Objects.requireNonNull(handler.player().method_5682())).get(packet.uuid());
            if (pd != null && handler.player().method_5667().equals(pd.ownerUuid)) {

                PetData.FollowMode mode = PetData.FollowMode.fromId(packet.mode());
                // The reply carries the mode that trySetMode returned, which can differ from the
                // one requested.
                mode = pd.trySetMode(mode, handler.player().method_5682());
                CHANNEL.serverHandle(handler.player().method_5682()).send(new PetModeUpdatePacket(packet.uuid(), mode.id));
            }
        });

        CHANNEL.registerServerbound(HomeSetRequestPacket.class, (packet, handler) -> {

            PetData pd = PetTracker.get(Objects.requireNonNull(handler.player().method_5682())).get(packet.uuid());
            if (pd != null && handler.player().method_5667().equals(pd.ownerUuid)) {
                // Position and dimension are both replaced from the same packet, so they stay a
                // matching pair.
                pd.homePosition = packet.homeSetRequestPos();
                pd.homeDimension = class_5321.method_29179(class_7924.field_41223, packet.dimId());
                PetTracker.get(handler.player().method_5682()).method_80();

            }
        });

        CHANNEL.registerServerbound(DefaultSetHomeRequestPacket.class, (packet, handler) -> {
            // No ownership check is needed because setHome is given the sending player.
            HomeBlock.get(Objects.requireNonNull(handler.player().method_5682())).setHome(handler.player(), packet.defaultSetHomeRequestPos(), class_5321.method_29179(class_7924.field_41223, packet.dimId()));
        });

        CHANNEL.registerServerbound(RespawnUpdatePacket.class, (packet, handler) -> {
            // The respawn point is sent back as the home only when the player has no home in
            // HomeBlock; otherwise there is no reply.
            if (!HomeBlock.get(Objects.requireNonNull(handler.player().method_5682())).hasHome(handler.player().method_5667())) {
                CHANNEL.serverHandle(handler.player()).send(new HomeUpdatePacket(packet.respawnUpdatePos(), packet.dimId()));
            }
        });

        // Clientbound types are registered here without a handler.
        CHANNEL.registerClientboundDeferred(PetListPacket.class);
        CHANNEL.registerClientboundDeferred(PetDataUpdatePacket.class);
        CHANNEL.registerClientboundDeferred(PetTrackerUpdatePacket.class);
        CHANNEL.registerClientboundDeferred(PetModeUpdatePacket.class);
        CHANNEL.registerClientboundDeferred(PetDownedUpdatePacket.class);
        CHANNEL.registerClientboundDeferred(HomeUpdatePacket.class);
        CHANNEL.registerClientboundDeferred(OcarinaListPacket.class);
        CHANNEL.registerClientboundDeferred(OcarinaUpdatePacket.class);
        CHANNEL.registerClientboundDeferred(PetMissingMessagePacket.class);
    }
}
