/*
 * Checks that the client's pet list, ocarina bindings and home block are filled from the server on
 * join and emptied on leave. The test collars a wolf, binds an ocarina and sets a home with the
 * roster, then confirms all three reached the client. It then leaves and checks they are gone,
 * rejoins, and checks they return after a tick.
 */
package net.jalrerix.friendsforlife;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.UUID;

import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.client.homeblock.ClientHomeBlock;
import net.jalrerix.friendsforlife.client.petdatabase.ClientOcarinaRegistry;
import net.jalrerix.friendsforlife.client.petdatabase.ClientPetList;
import net.jalrerix.friendsforlife.components.Components;
import net.jalrerix.friendsforlife.items.Items;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/** On join the client fetches pets, home and ocarina bindings; on leave it drops them. */
class JoinLeaveTest {
    @TempDir
    static Path dir;
    static Host host;

    @BeforeAll
    static void boot() {
        host = new Host(dir, "fabric");
    }

    @Test
    void joinFetchesPetsHomeAndOcarinasLeaveClearsThem() {
        Wolf wolf = host.spawnPet(EntityType.WOLF, host.player, 3, 64, 3);
        UUID pet = ((TrackableEntityDecorator) wolf).friendsforlife_getUuid();
        host.hold(new ItemStack(Items.COLLAR));
        host.useOn(wolf);
        ItemStack ocarina = host.hold(new ItemStack(Items.OCARINA));
        // Sneak stays held through both uses. Sneak-use binds the ocarina, and sneak-use of the
        // roster while looking at (2.5, 64, 0.5) sets the home at block (2, 64, 0).
        host.sneak(true);
        host.useOn(wolf);
        host.lookAt(new Vec3(2.5, 64, 0.5));
        host.hold(new ItemStack(Items.ROSTER));
        host.useItem();
        host.sneak(false);
        host.tick();
        // The ocarina's id is read back from its OCARINA_UUID component, which stores it as a
        // string.
        UUID ocarinaId = UUID.fromString(ocarina.get(Components.OCARINA_UUID));
        BlockPos home = new BlockPos(2, 64, 0);
        assertNotNull(ClientPetList.getPet(pet));
        assertEquals(pet, ClientOcarinaRegistry.getPet(ocarinaId));
        assertEquals(home, ClientHomeBlock.get());

        host.leave();
        assertTrue(ClientPetList.getPets().isEmpty());
        assertFalse(ClientOcarinaRegistry.hasPet(ocarinaId));
        assertNull(ClientHomeBlock.get());

        host.join();
        // One tick after rejoining is enough for the client to hold all three again.
        host.tick();
        assertEquals(pet, ClientPetList.getPet(pet).uuid);
        assertEquals(pet, ClientOcarinaRegistry.getPet(ocarinaId));
        assertEquals(home, ClientHomeBlock.get());
    }
}
