/*
 * Registers a handler for each server-to-client packet type on the shared channel. Each handler
 * queues its work onto the client thread, where it updates the client pet list, the ocarina
 * registry or the home block. Most pet handlers look up an existing ClientPetData by UUID and drop
 * the update when the pet is unknown. A PetListPacket must therefore fill the list first for later
 * per-pet updates to have any effect. initialize has to run before any of these packets arrive.
 */
package net.jalrerix.friendsforlife.client;

import io.wispforest.owo.network.ClientAccess;

import java.util.ArrayList;
import java.util.List;

import net.jalrerix.friendsforlife.Init;
import net.jalrerix.friendsforlife.Net;
import net.jalrerix.friendsforlife.client.homeblock.HomeBlockUpdateEvents;
import net.jalrerix.friendsforlife.client.petdatabase.ClientOcarinaRegistry;
import net.jalrerix.friendsforlife.client.petdatabase.ClientPetData;
import net.jalrerix.friendsforlife.client.petdatabase.ClientPetList;
import net.jalrerix.friendsforlife.client.petdatabase.PetDataUpdateEvent;
import net.jalrerix.friendsforlife.packets.HomeUpdatePacket;
import net.jalrerix.friendsforlife.packets.OcarinaListPacket;
import net.jalrerix.friendsforlife.packets.OcarinaUpdatePacket;
import net.jalrerix.friendsforlife.packets.PetDataUpdatePacket;
import net.jalrerix.friendsforlife.packets.PetDownedUpdatePacket;
import net.jalrerix.friendsforlife.packets.PetListPacket;
import net.jalrerix.friendsforlife.packets.PetMissingMessagePacket;
import net.jalrerix.friendsforlife.packets.PetModeUpdatePacket;
import net.jalrerix.friendsforlife.packets.PetTrackerUpdatePacket;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientNet {

    public static void initialize() {
        // Register the client-bound packet handlers
        Net.CHANNEL.registerClientbound(PetListPacket.class, (packet, access) -> {
            // Entries are converted on the receiving thread. Only the replacement of the whole
            // list is queued to the client thread.
            List<ClientPetData> pets = new ArrayList<>();
            for (PetData.Entry pet : packet.pets()) {
                pets.add(ClientPetData.fromEntry(pet));
            }
            access.runtime().execute(() -> ClientPetList.setPets(pets));
        });

        Net.CHANNEL.registerClientbound(PetDataUpdatePacket.class, (message, access) -> {
            access.runtime().execute(() -> {
                // Only pets already in the list are replaced. An update for an unknown UUID is
                // dropped rather than adding a new pet.
                ClientPetData cpd = ClientPetList.getPet(message.pet().uuid());
                if (cpd != null) {
                    ClientPetList.setPet(ClientPetData.fromEntry(message.pet()));
                }
            });
        });

        Net.CHANNEL.registerClientbound(PetTrackerUpdatePacket.class, (message, access) -> {
            access.runtime().execute(() -> {
               // Each entry changes the existing ClientPetData in place instead of replacing it,
               // and unknown UUIDs are skipped.
               for (PetTrackerUpdatePacket.Entry update : message.pets()) {
                   ClientPetData pet = ClientPetList.getPet(update.uuid());
                   if (pet != null) {
                       // An empty name leaves the stored CustomName unchanged, so this packet can
                       // set a name but never clear one.
                       if (!update.customName().isEmpty()) {
                           pet.entityData.putString("CustomName", update.customName());
                       }
                       // The position is kept only as its short text form for display, not as
                       // coordinates.
                       pet.position = update.petTrackerUpdatePos().toShortString();
                   }
               }
            });
        });

        Net.CHANNEL.registerClientbound(PetModeUpdatePacket.class, ((packet, access) -> {
            access.runtime().execute(() -> {
                ClientPetData pet = ClientPetList.getPet(packet.uuid());
                if (pet != null) {
                    // The numeric id is mapped back to a FollowMode. Unlike the downed update, no
                    // event is fired here.
                    pet.mode = PetData.FollowMode.fromId(packet.mode());
                }
            });
        }));

        Net.CHANNEL.registerClientbound(PetDownedUpdatePacket.class, ((packet, access) -> {
            access.runtime().execute(() -> {
                ClientPetData pet = ClientPetList.getPet(packet.uuid());
                if (pet != null) {
                    pet.isDowned = packet.isDowned();
                    // Only this handler fires PetDataUpdateEvent, so listeners see downed changes
                    // but not mode, tracker or data updates arriving here.
                    PetDataUpdateEvent.fire(pet);

                }
            });
        }));

        Net.CHANNEL.registerClientbound(HomeUpdatePacket.class, ((packet, content) -> {
            // Queues through the Minecraft instance rather than the access runtime; both run the
            // task on the client thread.
            Minecraft.getInstance().execute(() -> {
                // Update the client home block
                ResourceKey<Level> dim = ResourceKey.create(Registries.DIMENSION, packet.dimId());
                // The home update is keyed to the local player's UUID, so a player must exist when
                // this task runs.
                assert Minecraft.getInstance().player != null;
                HomeBlockUpdateEvents.fire(Minecraft.getInstance().player.getUUID(), packet.homeUpdatePos(), dim);
            });
        }));

        Net.CHANNEL.registerClientbound(OcarinaListPacket.class, ((message, access) -> {
            // Mappings are written one by one. This handler does not clear mappings that are
            // absent from the packet.
            access.runtime().execute(() -> message.ocarinaToPet().forEach(otp -> ClientOcarinaRegistry.set(otp.uuid(), otp.petUuid())));
        }));

        // Sets a single ocarina-to-pet mapping, overwriting any mapping the registry already holds
        // for that ocarina.
        Net.CHANNEL.registerClientbound(OcarinaUpdatePacket.class, ((packet, context) -> Minecraft.getInstance().execute(()-> {
            ClientOcarinaRegistry.set(packet.ocarinaUuid(), packet.petUuid());
        })));

        Net.CHANNEL.registerClientbound(PetMissingMessagePacket.class, ((message, access) -> {
            access.runtime().execute(() -> {
                ClientPetData pet = ClientPetList.getPet(message.uuid());
                // The pet's name is needed for the message, so an unknown pet is only logged.
                if (pet == null) {
                    Init.LOGGER.warn("Pet {} could not be found in client registry", message.uuid());
                    return;
                }
                String petName = pet.getName();
                // Passing true shows the text in the action bar above the hotbar instead of in
                // chat.
                access.player().displayClientMessage(Component.translatable("message.friendsforlife.pet_missing", petName), true);
            });
        }));

    }
}
