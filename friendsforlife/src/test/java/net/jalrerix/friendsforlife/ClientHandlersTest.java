/*
 * Checks the client side of each server-to-client packet: the packet goes through the player's
 * server handle, one tick passes, and then ClientPetList, ClientHomeBlock, ClientOcarinaRegistry,
 * chat messages or the PetDataUpdateEvent listener are inspected. Host, the fired list and the
 * client state are shared by all tests, so tests clear fired before counting events and use pets
 * at different x positions.
 */
package net.jalrerix.friendsforlife;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.client.homeblock.ClientHomeBlock;
import net.jalrerix.friendsforlife.client.petdatabase.ClientOcarinaRegistry;
import net.jalrerix.friendsforlife.client.petdatabase.ClientPetData;
import net.jalrerix.friendsforlife.client.petdatabase.ClientPetList;
import net.jalrerix.friendsforlife.client.petdatabase.PetDataUpdateEvent;
import net.jalrerix.friendsforlife.items.Items;
import net.jalrerix.friendsforlife.packets.*;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.jalrerix.friendsforlife.util.CompatComponent;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/** The client handlers of every clientbound packet; updates of unknown pets dropped, an empty name kept. */
class ClientHandlersTest {
    @TempDir
    static Path dir;
    static Host host;
    /**
     * Every ClientPetData passed to PetDataUpdateEvent, in order; tests clear it right before the
     * send they check.
     */
    static final List<ClientPetData> fired = new ArrayList<>();

    @BeforeAll
    static void boot() {
        host = new Host(dir, "fabric");
        // Subscribed once for the whole class, so events from every test land here.
        PetDataUpdateEvent.subscribe(fired::add);
    }

    /** A collared wolf of the player's whose entity is then unloaded, so the server's own tracker updates leave it alone. */
    static UUID pet(String name, int x) {
        // Collaring with the player's held stack makes the pet tracked; unloading it stops
        // PetWatcher's once-a-second updates from overwriting the names and positions the tests
        // send.
        Wolf wolf = host.spawnPet(EntityType.WOLF, host.player, x, 64, 0);
        wolf.setCustomName(Component.literal(name));
        host.hold(new ItemStack(Items.COLLAR));
        host.useOn(wolf);
        host.unload(wolf);
        // The full list is sent after the unload so the client knows the pet before any single-pet
        // update.
        send(PetTracker.toEntries(host.server));
        // Returns the pet id that keys both PetTracker and ClientPetList, not the vanilla entity
        // UUID.
        return ((TrackableEntityDecorator) wolf).friendsforlife_getUuid();
    }

    static void send(Record packet) {
        Net.CHANNEL.serverHandle(host.player).send(packet);
        host.tick();
    }

    static PetTrackerUpdatePacket tracker(UUID pet, String name, BlockPos pos) {
        return new PetTrackerUpdatePacket(List.of(new PetTrackerUpdatePacket.Entry(pet, name, pos)));
    }

    @Test
    void petPacketsUpdateTheClientPetList() {
        UUID rex = pet("Rex", 50);
        // An empty list replaces the client's list, so the pet disappears until the full list is
        // sent again.
        send(new PetListPacket(List.of()));
        assertNull(ClientPetList.getPet(rex));
        send(PetTracker.toEntries(host.server));
        assertEquals("Rex", ClientPetList.getPet(rex).getName());

        PetData pd = PetTracker.get(host.server).get(rex);
        // The home is set straight on the record only to put it into the entry; nothing here marks
        // the tracker dirty.
        pd.homePosition = new BlockPos(7, 64, 7);
        pd.homeDimension = Level.OVERWORLD;
        fired.clear();
        send(new PetDataUpdatePacket(pd.toEntry()));
        assertEquals(new BlockPos(7, 64, 7), ClientPetList.getPet(rex).homePosition);
        // The update fires the event exactly once, with the client's updated pet.
        assertEquals(List.of(ClientPetList.getPet(rex)), fired);

        // The name is sent as component JSON and the client shows its plain text.
        send(tracker(rex, CompatComponent.toJson(Component.literal("Max")), new BlockPos(9, 64, 9)));
        assertEquals("Max", ClientPetList.getPet(rex).getName());
        assertEquals("9, 64, 9", ClientPetList.getPet(rex).position);

        // The mode travels as its numeric id and comes back as the enum constant.
        send(new PetModeUpdatePacket(rex, PetData.FollowMode.GUARDIAN.id));
        assertEquals(PetData.FollowMode.GUARDIAN, ClientPetList.getPet(rex).mode);

        fired.clear();
        send(new PetDownedUpdatePacket(rex, true));
        assertTrue(ClientPetList.getPet(rex).isDowned);
        assertEquals(List.of(ClientPetList.getPet(rex)), fired);
    }

    @Test
    void homeAndOcarinaPacketsUpdateTheClient() {
        // The packet carries the dimension's location, and the client turns it back into the
        // NETHER key.
        send(new HomeUpdatePacket(new BlockPos(1, 70, 2), Level.NETHER.location()));
        assertEquals(new BlockPos(1, 70, 2), ClientHomeBlock.get());
        assertEquals(Level.NETHER, ClientHomeBlock.getDimKey());

        // Two ocarina ids map to one pet, one arriving through the full list and one through a
        // single update.
        UUID listed = UUID.randomUUID(), updated = UUID.randomUUID(), pet = UUID.randomUUID();
        send(new OcarinaListPacket(List.of(new OcarinaListPacket.Entry(listed, pet))));
        assertEquals(pet, ClientOcarinaRegistry.getPet(listed));
        send(new OcarinaUpdatePacket(updated, pet));
        assertEquals(pet, ClientOcarinaRegistry.getPet(updated));
    }

    @Test
    void petMissingMessageNamesThePet() {
        UUID fido = pet("Fido", 60);
        send(new PetMissingMessagePacket(fido));
        List<Component> messages = host.localPlayer().messages;
        // The newest chat message is built from the pet's name on the client.
        assertEquals("Fido is missing", messages.get(messages.size() - 1).getString());
    }

    @Test
    void unknownPetUpdateDroppedAndEmptyNameKept() {
        // This record is never put in the tracker, so the client has no entry for its id.
        PetData stranger = new PetData(UUID.randomUUID(), host.playerUuid, "minecraft:wolf");
        fired.clear();
        send(new PetDataUpdatePacket(stranger.toEntry()));
        assertNull(ClientPetList.getPet(stranger.uuid));
        assertEquals(List.of(), fired);

        UUID bella = pet("Bella", 70);
        // An empty name leaves "Bella" in place while the position from the same entry still
        // updates.
        send(tracker(bella, "", new BlockPos(8, 64, 8)));
        assertEquals("Bella", ClientPetList.getPet(bella).getName());
        assertEquals("8, 64, 8", ClientPetList.getPet(bella).position);
    }
}
