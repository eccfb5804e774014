/*
 * Registers handlers for nine clientbound packet types on the mod's channel. Together they keep
 * the client pet list and ocarina registry in step with the server, and they fire home block and
 * pet update events. Each handler hands its work to the client thread through execute, using
 * either the access runtime or the class_310 instance. As a result, the shared client stores are
 * only changed there. Pet updates ignore any UUID missing from the client pet list.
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
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class ClientNet {
    public static void initialize() {
        // Entries are converted to ClientPetData in the network handler itself. Only the finished
        // list is handed to the client thread and passed to setPets in one step.
        Net.CHANNEL.registerClientbound(PetListPacket.class, (PetListPacket message, ClientAccess access) -> {
            List<ClientPetData> pets = new ArrayList<>();

            for (PetData.Entry entry : message.pets()) {
                pets.add(ClientPetData.fromEntry(entry));
            }

            access.runtime().execute(() -> ClientPetList.setPets(pets));
        });

        Net.CHANNEL.registerClientbound(PetDataUpdatePacket.class, (message, access) -> access.runtime().execute(() -> {
            var id = message.pet().uuid();
            var cpd = ClientPetList.getPet(id);
            // An update for a UUID that is not in the client list is dropped, so this packet can
            // refresh a pet but never add one.
            if (cpd != null) {
                ClientPetList.setPet(ClientPetData.fromEntry(message.pet()));
            }
        }));

        Net.CHANNEL.registerClientbound(PetTrackerUpdatePacket.class, (message, access) -> access.runtime().execute(() -> {
            // Each entry is matched on its own, so an unknown UUID skips only that entry and not
            // the rest of the batch.
            for (var update : message.pets()) {
                var id = update.uuid();
                var cpd = ClientPetList.getPet(id);

                if (cpd == null) {
                    continue;
                }

                // An empty custom name leaves the stored CustomName untouched instead of blanking
                // it. The position is overwritten for every known pet.
                if (!update.customName().isEmpty()) {
                    cpd.entityData.method_10582("CustomName", update.customName());
                }

                cpd.position = update.petTrackerUpdatePos().method_23854();
            }
        }));

        Net.CHANNEL.registerClientbound(PetModeUpdatePacket.class, (message, access) -> access.runtime().execute(() -> {
            ClientPetData pet = ClientPetList.getPet(message.uuid());
            if (pet != null) {
                // The numeric mode id is mapped back to a FollowMode. Unlike the downed update
                // below, this change fires no PetDataUpdateEvent.
                pet.mode = PetData.FollowMode.fromId(message.mode());
            }
        }));

        Net.CHANNEL.registerClientbound(PetDownedUpdatePacket.class, (message, access) -> access.runtime().execute(() -> {
            ClientPetData pet = ClientPetList.getPet(message.uuid());
            if (pet != null) {
                pet.isDowned = message.isDowned();
                // The event fires only after isDowned is set, so listeners see the new value.
                PetDataUpdateEvent.fire(pet);
            }
        }));

        Net.CHANNEL.registerClientbound(HomeUpdatePacket.class, (message, access) -> class_310.method_1551().execute(() -> {
            // The packet's dimension id is turned into a registry key before the event fires. The
            // event is keyed on the local player's method_5667 value, not on an id taken from the
            // packet.
            var dim = class_5321.method_29179(class_7924.field_41223, message.dimId());
            assert class_310.method_1551().field_1724 != null;
            HomeBlockUpdateEvents.fire(class_310.method_1551().field_1724.method_5667(), message.homeUpdatePos(), dim);
        }));

        Net.CHANNEL.registerClientbound(OcarinaListPacket.class, (message, access) -> {
            // Pairs are applied one by one with set. Nothing is cleared here first, so ocarinas
            // absent from the list keep any mapping they already had.
            access.runtime().execute(() -> message.ocarinaToPet().forEach(
                otp -> ClientOcarinaRegistry.set(otp.uuid(), otp.petUuid())
            ));
        });

        Net.CHANNEL.registerClientbound(OcarinaUpdatePacket.class, (message, access) -> class_310.method_1551().execute(() -> {
            var ocarinaId = message.ocarinaUuid();
            var petId = message.petUuid();

            // A single pairing is written straight into the registry, without checking that the
            // pet appears in the client pet list.
            ClientOcarinaRegistry.set(ocarinaId, petId);
        }));

        Net.CHANNEL.registerClientbound(PetMissingMessagePacket.class, (message, access) -> access.runtime().execute(() -> {
            ClientPetData pet = ClientPetList.getPet(message.uuid());
            // Without a local entry there is no name to show, so a warning is logged and the
            // player sees nothing.
            if (pet == null) {
                Init.LOGGER.warn("Pet {} could not be found in client registry", message.uuid());
                return;
            }
            String petName = ClientPetList.getPet(message.uuid()).getName();
            // The pet name fills the placeholder of the translatable
            // message_friendsforlife.pet_missing text, which is sent to the player through
            // method_7353.
            access
                    .player()
                    .method_7353(class_2561.method_43469("message.friendsforlife.pet_missing", new Object[] { petName }), true);
        }));
    }
}
