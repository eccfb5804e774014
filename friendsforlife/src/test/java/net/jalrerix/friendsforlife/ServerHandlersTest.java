/*
 * Sends each serverbound packet as the client does, then ticks once, so the server handles it and
 * any reply updates ClientHomeBlock, ClientPetList or ClientOcarinaRegistry. Each test then checks
 * both the server state and the client copy. The host is booted once and shared. The last test
 * shows that requests about another player's pet leave it as it was.
 */
package net.jalrerix.friendsforlife;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.jalrerix.friendsforlife.accessors.TameableEntityDecorator;
import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.client.homeblock.ClientHomeBlock;
import net.jalrerix.friendsforlife.client.petdatabase.ClientOcarinaRegistry;
import net.jalrerix.friendsforlife.client.petdatabase.ClientPetList;
import net.jalrerix.friendsforlife.components.Components;
import net.jalrerix.friendsforlife.homeblock.HomeBlock;
import net.jalrerix.friendsforlife.homeblock.HomeBlock.HomeBlockHandle;
import net.jalrerix.friendsforlife.items.Items;
import net.jalrerix.friendsforlife.packets.DefaultSetHomeRequestPacket;
import net.jalrerix.friendsforlife.packets.HomeRequestPacket;
import net.jalrerix.friendsforlife.packets.HomeSetRequestPacket;
import net.jalrerix.friendsforlife.packets.OcarinaListRequestPacket;
import net.jalrerix.friendsforlife.packets.PetListRequestPacket;
import net.jalrerix.friendsforlife.packets.PetTeleportRequestPacket;
import net.jalrerix.friendsforlife.packets.RespawnUpdatePacket;
import net.jalrerix.friendsforlife.packets.SetPetModePacket;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetData.FollowMode;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** Each serverbound packet, sent as the client sends it, and what the server does or answers. */
class ServerHandlersTest {
    @TempDir
    static Path dir;
    static Host host;

    @BeforeAll
    static void boot() {
        host = new Host(dir, "fabric");
    }

    static void send(Record packet) {
        // The tick after each packet means every assert that follows sees the whole round trip,
        // unlike PetLifecycleTest's send.
        Net.CHANNEL.clientHandle().send(packet);
        host.tick();
    }

    @Test
    void homeRequestDefaultHomeAndRespawnUpdate() {
        BlockPos spawn = new BlockPos(9, 64, 9), bed = new BlockPos(2, 64, 2), home = new BlockPos(-3, 64, 4);
        host.level().setDefaultSpawnPos(spawn, 0);
        // With no home and no respawn update yet, the server answers with the world spawn.
        send(new HomeRequestPacket());
        assertEquals(spawn, ClientHomeBlock.get());
        // The client's home and dimension follow a respawn update only while no default home
        // exists; after the End home is set, the overworld update leaves both unchanged.
        send(new RespawnUpdatePacket(bed, Level.NETHER.location()));
        assertEquals(bed, ClientHomeBlock.get());
        assertEquals(Level.NETHER, ClientHomeBlock.getDimKey());
        send(new DefaultSetHomeRequestPacket(home, Level.END.location()));
        assertEquals(new HomeBlockHandle(home, Level.END), HomeBlock.get(host.server).getHome(host.server, host.playerUuid));
        assertEquals(home, ClientHomeBlock.get());
        send(new RespawnUpdatePacket(bed, Level.OVERWORLD.location()));
        assertEquals(home, ClientHomeBlock.get());
        assertEquals(Level.END, ClientHomeBlock.getDimKey());
    }

    @Test
    void petListOcarinaListModeHomeAndTeleportRequests() {
        Wolf wolf = host.spawnPet(EntityType.WOLF, host.player, 10, 64, 0);
        host.hold(new ItemStack(Items.COLLAR));
        host.useOn(wolf);
        UUID id = ((TrackableEntityDecorator) wolf).friendsforlife_getUuid();
        PetData pd = PetTracker.get(host.server).get(id);
        // The ocarina is bound by a sneaking use on the collared wolf, and its id is read from the
        // item's component.
        ItemStack ocarina = host.hold(new ItemStack(Items.OCARINA));
        host.sneak(true);
        host.useOn(wolf);
        host.sneak(false);
        UUID ocarinaId = UUID.fromString(ocarina.get(Components.OCARINA_UUID));

        // Both client lists are cleared first, so only the answers to the two list requests can
        // fill them again.
        ClientPetList.reset();
        ClientOcarinaRegistry.clear();
        send(new PetListRequestPacket());
        send(new OcarinaListRequestPacket());
        assertNotNull(ClientPetList.getPet(id));
        assertEquals(id, ClientOcarinaRegistry.getPet(ocarinaId));

        // Guardian mode reaches the record, the entity and the client list; unlike Companion it
        // does not make the entity invulnerable.
        send(new SetPetModePacket(id, FollowMode.GUARDIAN.id));
        assertEquals(FollowMode.GUARDIAN, pd.mode);
        assertEquals(FollowMode.GUARDIAN, ((TrackableEntityDecorator) wolf).friendsforlife_getMode());
        assertFalse(wolf.isInvulnerable());
        assertEquals(FollowMode.GUARDIAN, ClientPetList.getPet(id).mode);

        BlockPos home = new BlockPos(20, 64, 20);
        send(new HomeSetRequestPacket(id, home, Level.NETHER.location()));
        assertEquals(new HomeBlockHandle(home, Level.NETHER), pd.getHomeBlock());

        // Teleporting to another dimension removes the wolf and spawns a new entity in the Nether
        // under the record's updated entityUuid, with forced wander on.
        send(new PetTeleportRequestPacket(id, new BlockPos(5, 64, 5), Level.NETHER.location(), true));
        Entity there = host.server.getLevel(Level.NETHER).getEntity(pd.entityUuid);
        assertTrue(wolf.isRemoved());
        assertEquals(new BlockPos(5, 64, 5), there.blockPosition());
        assertTrue(((TameableEntityDecorator) there).friendsforlife_isForceWander());
        // The pet lands at the centre of the target block, so (6, 64, 6) becomes (6.5, 64, 6.5),
        // and a false flag turns wandering off.
        send(new PetTeleportRequestPacket(id, new BlockPos(6, 64, 6), Level.OVERWORLD.location(), false));
        Entity back = host.level().getEntity(pd.entityUuid);
        assertEquals(new Vec3(6.5, 64, 6.5), back.position());
        assertFalse(((TameableEntityDecorator) back).friendsforlife_isForceWander());
    }

    @Test
    void modeHomeAndTeleportRequestsForAnotherPlayersPetChangeNothing() {
        // Alex owns the pet, but the packets come from the host player. The mode stays Companion,
        // the home stays null and the wolf stays in place.
        ServerPlayer alex = host.addServerPlayer("Alex");
        Wolf wolf = host.spawnPet(EntityType.WOLF, alex, 30, 64, 0);
        alex.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.COLLAR));
        UseEntityCallback.EVENT.invoker().interact(alex, alex.level(), InteractionHand.MAIN_HAND, wolf, null);
        PetData pd = PetTracker.get(host.server).get(((TrackableEntityDecorator) wolf).friendsforlife_getUuid());

        send(new SetPetModePacket(pd.uuid, FollowMode.GUARDIAN.id));
        send(new HomeSetRequestPacket(pd.uuid, new BlockPos(20, 64, 20), Level.NETHER.location()));
        send(new PetTeleportRequestPacket(pd.uuid, new BlockPos(5, 64, 5), Level.NETHER.location(), true));
        assertEquals(FollowMode.COMPANION, pd.mode);
        assertNull(pd.getHomeBlock());
        assertFalse(wolf.isRemoved());
    }
}
