/*
 * Drives a pet through unload, load, re-creation and server restart, using one Host booted once
 * for the whole class, so the player, world, tracker and homes carry over from test to test. Most
 * tests spawn a wolf and collar it through tracked. They then send client packets over Net.CHANNEL
 * and tick, so the server acts and the client lists catch up. The record from PetTracker is keyed
 * by the mod's tracking id, and its entityUuid names whichever entity currently stands for the
 * pet. OrderAnnotation runs the two @Order tests before all unannotated ones, so they see a player
 * who has set no default home yet.
 */
package net.jalrerix.friendsforlife;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.UUID;

import net.jalrerix.friendsforlife.accessors.TameableEntityDecorator;
import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.client.homeblock.ClientHomeBlock;
import net.jalrerix.friendsforlife.client.petdatabase.ClientPetList;
import net.jalrerix.friendsforlife.components.Components;
import net.jalrerix.friendsforlife.homeblock.HomeBlock;
import net.jalrerix.friendsforlife.homeblock.HomeBlock.HomeBlockHandle;
import net.jalrerix.friendsforlife.items.Items;
import net.jalrerix.friendsforlife.packets.DefaultSetHomeRequestPacket;
import net.jalrerix.friendsforlife.packets.HomeSetRequestPacket;
import net.jalrerix.friendsforlife.packets.PetTeleportRequestPacket;
import net.jalrerix.friendsforlife.packets.SetPetModePacket;
import net.jalrerix.friendsforlife.petdatabase.OcarinaRegistry;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetData.FollowMode;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** Unloading and loading pets (with the recreated set), sit orders ending a forced wander, saving across a restart, the respawn point as a home, and the home fallback of HomeBlock.getHome. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PetLifecycleTest {
    /**
     * Packets take a dimension as a ResourceLocation rather than a level key, so the overworld's
     * location is kept ready here.
     */
    static final ResourceLocation OVERWORLD = Level.OVERWORLD.location();
    @TempDir
    static Path dir;
    static Host host;

    @BeforeAll
    static void boot() {
        // Booted once, not per test: each test reuses this host and whatever earlier tests left in
        // it.
        host = new Host(dir, "fabric");
    }

    /**
     * This is the mod's tracking id, not the entity's getUUID. It stays the same when the pet's
     * entity is replaced, as the recreation test shows.
     */
    static UUID id(Entity pet) {
        return ((TrackableEntityDecorator) pet).friendsforlife_getUuid();
    }

    /**
     * Tests go through record(id).entityUuid to reach the pet's current entity, because the wolf
     * they spawned may since have been replaced.
     */
    static PetData record(UUID id) {
        return PetTracker.get(host.server).get(id);
    }

    /**
     * The wolf is owned by the host player at (x, 64, 0); each test picks its own x (40, 50, 60
     * and so on) so the pets stand apart in the shared world. Sneak is cleared so the collar use
     * goes as a plain use.
     */
    static Wolf tracked(double x) {
        Wolf wolf = host.spawnPet(EntityType.WOLF, host.player, x, 64, 0);
        host.sneak(false);
        host.hold(new ItemStack(Items.COLLAR));
        host.useOn(wolf);
        return wolf;
    }

    /**
     * Unlike the send in ServerHandlersTest this does not tick, so a test can queue several
     * packets and let one tick handle them all.
     */
    static void send(Record packet) {
        Net.CHANNEL.clientHandle().send(packet);
    }

    /**
     * The flag is set by a teleport request whose last argument is true.
     */
    static boolean wandering(Entity pet) {
        return ((TameableEntityDecorator) pet).friendsforlife_isForceWander();
    }

    @Test
    void unloadStoresThePetsDataAndLoadAppliesTheRecordsModeAndDownedFlag() {
        Wolf wolf = tracked(40);
        UUID id = id(wolf);
        // Guardian mode is set first so the later switch to Companion while unloaded is a real
        // change the load must apply.
        send(new SetPetModePacket(id, FollowMode.GUARDIAN.id));
        // 100 damage is well past a wolf's health, so the pet ends up downed; after the tick it is
        // found again through the record, since the downed pet need not be the wolf entity.
        host.hurt(wolf, 100, null);
        host.tick();
        Entity downed = host.entity(record(id).entityUuid);
        downed.setCustomName(Component.literal("Rex"));
        // Unloading copies the entity's save data into the record, so the name set just before
        // appears in entityData, and the client list shows it after the next tick.
        host.unload(downed);
        assertTrue(record(id).entityData.getString("CustomName").contains("Rex"));
        host.tick();
        assertEquals("Rex", ClientPetList.getPet(id).getName());

        send(new SetPetModePacket(id, FollowMode.COMPANION.id));
        // The mode change reaches only the record, since no entity is loaded. 60 * 20 = 1200
        // ticks, one minute at 20 ticks per second, passes before the load.
        host.tick(60 * 20);
        Entity back = host.load(host.level(), downed.getUUID());
        assertEquals(FollowMode.COMPANION, ((TrackableEntityDecorator) back).friendsforlife_getMode());
        // Under Companion the loaded entity is invulnerable and no longer downed;
        // ServerHandlersTest shows a Guardian pet is not invulnerable.
        assertTrue(back.isInvulnerable());
        assertFalse(((TrackableEntityDecorator) back).friendsforlife_getDowned());
    }

    @Test
    void oldEntityOfAPetRecreatedWhileUnloadedIsDiscardedWhenItLoads() {
        Wolf wolf = tracked(50);
        // Teleporting a pet whose entity is unloaded spawns a copy under a new entity UUID, so the
        // old wolf becomes stale.
        host.unload(wolf);
        send(new PetTeleportRequestPacket(id(wolf), new BlockPos(55, 64, 0), OVERWORLD, false));
        host.tick();
        Entity copy = host.entity(record(id(wolf)).entityUuid);
        assertNotEquals(wolf.getUUID(), copy.getUUID());
        Entity old = host.load(host.level(), wolf.getUUID());
        // The tick comes before the checks because removal of the stale entity may be deferred to
        // the server's task queue. Afterwards its UUID must also be gone from the recreated set,
        // while the copy stays.
        host.tick();
        assertTrue(old.isRemoved());
        assertFalse(PetTracker.get(host.server).getRecreatedEntitySet().contains(wolf.getUUID()));
        assertFalse(copy.isRemoved());
    }

    @Test
    void orderToSitEndsForcedWander() {
        Wolf wolf = tracked(60);
        // The true flag makes the teleported pet wander on its own.
        send(new PetTeleportRequestPacket(id(wolf), new BlockPos(62, 64, 0), OVERWORLD, true));
        host.tick();
        Wolf wanderer = (Wolf) host.entity(record(id(wolf)).entityUuid);
        assertTrue(wandering(wanderer));
        // An empty hand without sneaking is a plain use: it orders the pet to sit, and that must
        // also clear the forced wander.
        host.hold(ItemStack.EMPTY);
        host.useOn(wanderer);
        assertTrue(wanderer.isOrderedToSit());
        assertFalse(wandering(wanderer));
    }

    @Test
    void petsHomesAndOcarinaBindingsSurviveARestart() {
        Wolf wolf = tracked(70);
        UUID id = id(wolf);
        BlockPos petHome = new BlockPos(75, 64, 5), home = new BlockPos(80, 64, 5);
        // The pet's home is put in the Nether and the player's default home in the overworld, so a
        // restart that mixed up the two dimensions would fail the asserts.
        send(new HomeSetRequestPacket(id, petHome, Level.NETHER.location()));
        send(new SetPetModePacket(id, FollowMode.GUARDIAN.id));
        send(new DefaultSetHomeRequestPacket(home, OVERWORLD));
        send(new PetTeleportRequestPacket(id, new BlockPos(72, 64, 0), OVERWORLD, true));
        host.tick();
        Entity pet = host.entity(record(id).entityUuid);
        ItemStack ocarina = host.hold(new ItemStack(Items.OCARINA));
        // Sneaking while using the ocarina on the pet binds the two; the binding's id is read back
        // from the item's component as a UUID string.
        host.sneak(true);
        host.useOn(pet);
        host.sneak(false);
        UUID ocarinaId = UUID.fromString(ocarina.get(Components.OCARINA_UUID));

        // After the restart everything is read from saved data: the pet home with its dimension,
        // the mode, the ocarina binding, the default home, and the tracking id and wander flag on
        // the reloaded entity.
        host.restartServer();
        PetData pd = record(id);
        assertEquals(new HomeBlockHandle(petHome, Level.NETHER), pd.getHomeBlock());
        assertEquals(FollowMode.GUARDIAN, pd.mode);
        assertEquals(id, OcarinaRegistry.get(host.server).getPetForOcarina(ocarinaId));
        assertEquals(new HomeBlockHandle(home, Level.OVERWORLD), HomeBlock.get(host.server).getHome(host.server, host.playerUuid));
        Entity loaded = host.entity(pd.entityUuid);
        assertEquals(id, id(loaded));
        assertTrue(wandering(loaded));
    }

    @Test
    @Order(1)
    void respawnPointOfAPlayerWithoutHomeBecomesHisClientsHome() {
        BlockPos bed = new BlockPos(3, 64, 9), home = new BlockPos(-5, 64, 2);
        host.setRespawnPoint(bed);
        host.tick();
        assertEquals(bed, ClientHomeBlock.get());
        send(new DefaultSetHomeRequestPacket(home, OVERWORLD));
        host.setRespawnPoint(new BlockPos(8, 64, 8));
        host.tick();
        assertEquals(home, ClientHomeBlock.get());
    }

    @Test
    @Order(2)
    void homeSetForAnUnloadedPetSurvivesARestart() {
        Wolf wolf = tracked(90);
        host.unload(wolf);
        host.restartServer();
        BlockPos home = new BlockPos(95, 64, 5);
        send(new HomeSetRequestPacket(id(wolf), home, OVERWORLD));
        host.restartServer();
        assertEquals(new HomeBlockHandle(home, Level.OVERWORLD), record(id(wolf)).getHomeBlock());
    }

    @Test
    void homeIsTheSetHomeElseAnOnlinePlayersRespawnPointElseTheOverworldSpawn() {
        HomeBlock homes = HomeBlock.get(host.server);
        BlockPos spawn = new BlockPos(4, 64, -4), bed = new BlockPos(1, 64, 30), home = new BlockPos(2, 64, 30);
        host.server.overworld().setDefaultSpawnPos(spawn, 0);
        ServerPlayer alex = host.addServerPlayer("Alex");
        assertEquals(new HomeBlockHandle(spawn, Level.OVERWORLD), homes.getHome(host.server, alex.getUUID()));
        alex.setRespawnPosition(Level.NETHER, bed, 0, false, false);
        assertEquals(new HomeBlockHandle(bed, Level.NETHER), homes.getHome(host.server, alex.getUUID()));
        host.server.getPlayerList().remove(alex);
        assertEquals(new HomeBlockHandle(spawn, Level.OVERWORLD), homes.getHome(host.server, alex.getUUID()));
        // A home set for a player who is now offline still wins over the spawn.
        homes.setHome(alex, home, Level.END);
        assertEquals(new HomeBlockHandle(home, Level.END), homes.getHome(host.server, alex.getUUID()));
    }
}
