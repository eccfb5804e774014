/*
 * Creates the mod's single owo network channel and registers every packet the mod uses.
 * Serverbound handlers answer client requests: home and pet-list queries, ocarina bindings, pet
 * teleports, mode and home changes and the default home, and every handler that changes one pet
 * checks that the sender owns it. Clientbound packets are registered as deferred, so their client
 * handlers are bound on the client side. register must run before any packet goes over the
 * channel.
 */
package net.jalrerix.friendsforlife;

import io.wispforest.owo.network.OwoNetChannel;
import io.wispforest.owo.network.ServerAccess;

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
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class Net {
	public static final OwoNetChannel CHANNEL = OwoNetChannel.create(new CompatResourceLocation("friendsforlife", "main").unwrap());
	/**
	 * One monitor object per pet UUID so teleport requests for the same pet do not interleave;
	 * entries are removed when a request finishes.
	 */
	private static final Map<UUID, Object> teleportLocks = new ConcurrentHashMap<>();

	public static void register() {
		CHANNEL.registerServerbound(HomeRequestPacket.class, (packet, handler) -> {
			ServerPlayer player = handler.player();
			HomeBlock homes = HomeBlock.get(Objects.requireNonNull(player.getServer()));
			// getHome yields null when the player has no home set, and then no reply is sent.
			HomeBlock.HomeBlockHandle hbh = homes.getHome(player.getServer(), player.getUUID());
			if (hbh != null)
				CHANNEL.serverHandle(player).send(new HomeUpdatePacket(hbh.pos(), hbh.dim().location()));
		});
		CHANNEL.registerServerbound(PetListRequestPacket.class, (packet, handler) -> {
			ServerPlayer player = handler.player();
			// The whole tracker list for this server is sent, not filtered by player; RosterScreen
			// narrows it to the local player's pets.
			CHANNEL.serverHandle(player).send(PetTracker.toEntries(player.getServer()));
		});
        CHANNEL.registerServerbound(OcarinaListRequestPacket.class, (packet, handler) -> {
			ServerPlayer player = handler.player();
            // Sends every ocarina-to-pet binding in the registry, not only this player's.
            OcarinaRegistry ocarinaRegistry = OcarinaRegistry.get(handler.runtime());
            List<OcarinaListPacket.Entry> entries = ocarinaRegistry.getMap().entrySet().stream()
                    .map(e -> new OcarinaListPacket.Entry(e.getKey(), e.getValue()))
                    .toList();
            CHANNEL.serverHandle(player).send(new OcarinaListPacket(entries));
        });
		CHANNEL.registerServerbound(PetTeleportRequestPacket.class, (packet, handler) -> {
			// Packet fields are copied into locals before the work is queued on the server thread
			// with execute; the try covers only this reading and queuing, not the queued task.
			try {
				UUID petUuid = packet.uuid();
				int x = packet.petTeleportRequestPos().getX();
				int y = packet.petTeleportRequestPos().getY();
				int z = packet.petTeleportRequestPos().getZ();
				ResourceLocation dim = packet.dim();
				Boolean shouldWander = packet.shouldWander();
				MinecraftServer server = handler.runtime();

				server.execute(() -> {
					// computeIfAbsent gives all requests for one pet the same lock object.
					Object lock = teleportLocks.computeIfAbsent(petUuid, k -> new Object());
					synchronized (lock) {
						PetTracker tracker = PetTracker.get(server);
						PetData petData = tracker.getTrackedMap().get(petUuid);
						LivingEntity entity = null;

						ResourceKey<Level> targetWorldKey = ResourceKey.create(
								Registries.DIMENSION, dim);

						// Only the pet's owner may teleport it; an unknown pet and a sender who is
						// not the owner are both logged as missing pet data.
						if (petData != null && handler.player().getUUID().equals(petData.ownerUuid)) {
							// recreateEntity places the pet at the target dimension and block
							// coordinates; null means it could not be placed, and the lock entry
							// is dropped before the early return.
							entity = petData.recreateEntity(server, targetWorldKey, x, y, z);

							if (entity == null) {
								Init.LOGGER.error("Failed to recreate entity for pet UUID: " + petUuid);
								teleportLocks.remove(petUuid);
								return;
							}

							if (entity instanceof TamableAnimal tame) {
								// RosterScreen sends true from Send home and false from Summon;
								// without wander the pet is stood up and its forced stroll goals
								// are removed.
								if (shouldWander) {
									TameableWanderHelper.makeTameableWander(tame);
								} else {
									tame.setOrderedToSit(false);
									TameableWanderHelper.stopWandering(entity);
								}
							}
						} else {
							Init.LOGGER.error("No pet data found for UUID: " + petUuid);
						}

						// Reached on the success path and on the not-found path, so the map does
						// not keep an entry for every pet ever teleported.
						teleportLocks.remove(petUuid);
					}
				});
			} catch (Exception e) {
				Init.LOGGER.error("Bad summon packet from " + handler.player().getName().getString() + ": " + e);
			}
		});
		CHANNEL.registerServerbound(SetPetModePacket.class, (packet, handler) -> {
			PetData pd = PetTracker.get(Objects.requireNonNull(handler.player().getServer())).get(packet.uuid());
			if (pd != null && handler.player().getUUID().equals(pd.ownerUuid)) {
				PetData.FollowMode mode = PetData.FollowMode.fromId(packet.mode());
				// trySetMode returns the mode actually applied, which can differ from the one
				// asked for, and that result is what is sent to every player on the server.
				mode = pd.trySetMode(mode, handler.player().getServer());
				CHANNEL.serverHandle(handler.player().getServer()).send(new PetModeUpdatePacket(packet.uuid(), mode.id));
			}
		});
		CHANNEL.registerServerbound(HomeSetRequestPacket.class, (packet, handler) -> {
			PetData pd = PetTracker.get(Objects.requireNonNull(handler.player().getServer())).get(packet.uuid());
			if (pd != null && handler.player().getUUID().equals(pd.ownerUuid)) {
				// Only the stored PetData changes and setDirty gets the tracker saved; nothing is
				// sent back, which is why RosterScreen requests the list again.
				pd.homePosition = packet.homeSetRequestPos();
				pd.homeDimension = ResourceKey.create(Registries.DIMENSION, packet.dimId());
				PetTracker.get(handler.player().getServer()).setDirty();
			}
		});
		CHANNEL.registerServerbound(DefaultSetHomeRequestPacket.class, (packet, handler) -> {
			// The default home is stored per player with the sender as the key, so no ownership
			// check is needed.
			HomeBlock.get(Objects.requireNonNull(handler.player().getServer())).setHome(handler.player(), packet.defaultSetHomeRequestPos(), ResourceKey.create(Registries.DIMENSION, packet.dimId()));
		});
		CHANNEL.registerServerbound(RespawnUpdatePacket.class, (packet, handler) -> {
			// With no default home set, the reported respawn point is echoed back as the player's
			// home so the client has one to show; an existing home is left alone.
			if (!HomeBlock.get(Objects.requireNonNull(handler.player().getServer())).hasHome(handler.player().getUUID())) {
				CHANNEL.serverHandle(handler.player()).send(new HomeUpdatePacket(packet.respawnUpdatePos(), packet.dimId()));
			}
		});

		// Deferred registration lets the server know these packet types without loading client
		// handler code.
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
