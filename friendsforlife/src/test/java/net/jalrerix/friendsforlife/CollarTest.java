/*
 * Drives collar use on the server through Host: the player sneaks or not, holds a stack, uses it
 * on an entity, and PetTracker and the client pet list are then checked. Covers which entities a
 * collar tracks, taking it back with a sneaking empty-handed use, and how the collar stack carries
 * a home to the next pet, including across leaving and rejoining.
 */
package net.jalrerix.friendsforlife;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.client.petdatabase.ClientPetList;
import net.jalrerix.friendsforlife.components.Components;
import net.jalrerix.friendsforlife.items.Items;
import net.jalrerix.friendsforlife.packets.HomeSetRequestPacket;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** Putting a collar on and taking it off, and the home a collar carries. */
class CollarTest {
    @TempDir
    static Path dir;
    static Host host;

    @BeforeAll
    static void boot() {
        host = new Host(dir, "fabric");
    }

    /**
     * Looks a record up by the pet id the decorator holds; null means the entity is not tracked.
     */
    static PetData record(Entity pet) {
        return PetTracker.get(host.server).get(((TrackableEntityDecorator) pet).friendsforlife_getUuid());
    }

    /**
     * Returns the very stack used so the caller can check whether it was consumed.
     */
    static ItemStack use(Entity pet, ItemStack stack, boolean sneaking) {
        host.sneak(sneaking);
        host.hold(stack);
        host.useOn(pet);
        return stack;
    }

    static Entity wolf(double x) {
        return host.spawnPet(EntityType.WOLF, host.player, x, 64, 0);
    }

    @Test
    void collarTracksOwnTamedWolfOrHorseOnly() {
        Entity wolf = wolf(10);
        // An empty stack afterwards shows the collar was used up on a newly tracked pet.
        assertTrue(use(wolf, new ItemStack(Items.COLLAR), false).isEmpty());
        PetData pd = record(wolf);
        assertEquals(host.playerUuid, pd.ownerUuid);
        assertEquals("minecraft:wolf", pd.entityTypeId);
        assertEquals(PetData.FollowMode.COMPANION, pd.mode);
        host.tick();
        assertNotNull(ClientPetList.getPet(pd.uuid));

        List<ServerLevel.SentParticle> sent = host.level().sentParticles;
        int before = sent.size();
        // A second collar on a tracked wolf is not consumed, keeps the same record, and sends
        // exactly one heart particle.
        assertEquals(1, use(wolf, new ItemStack(Items.COLLAR), false).getCount());
        assertSame(pd, record(wolf));
        assertEquals(before + 1, sent.size());
        assertEquals(ParticleTypes.HEART, sent.get(before).type());

        Entity horse = host.spawnPet(EntityType.HORSE, host.player, 12, 64, 0);
        use(horse, new ItemStack(Items.COLLAR), false);
        assertEquals("minecraft:horse", record(horse).entityTypeId);

        // Pets of another player and an untamed wolf from spawn keep the collar and get no record.
        ServerPlayer other = host.addServerPlayer("Alex");
        for (Entity e : List.of(host.spawnPet(EntityType.WOLF, other, 14, 64, 0),
                host.spawnPet(EntityType.HORSE, other, 16, 64, 0), host.spawn(EntityType.WOLF, 18, 64, 0))) {
            assertEquals(1, use(e, new ItemStack(Items.COLLAR), false).getCount());
            assertNull(record(e));
        }
    }

    @Test
    void sneakingWithEmptyHandTakesTheCollarBackWithThePetsHome() {
        Entity wolf = wolf(20);
        use(wolf, new ItemStack(Items.COLLAR), false);
        PetData pd = record(wolf);
        BlockPos home = new BlockPos(25, 64, 5);
        // The home is set through a client request before the collar is taken back, so the collar
        // can pick it up.
        Net.CHANNEL.clientHandle().send(new HomeSetRequestPacket(pd.uuid, home, Level.END.location()));
        // The sneaking empty-handed use removes the record, clears the mode and leaves the wolf
        // open to harm again.
        use(wolf, ItemStack.EMPTY, true);
        assertNull(record(wolf));
        assertNull(((TrackableEntityDecorator) wolf).friendsforlife_getMode());
        assertFalse(wolf.isInvulnerable());
        host.tick();
        assertNull(ClientPetList.getPet(pd.uuid));

        ItemStack collar = host.held();
        // The collar holds the home as the BlockPos long value.
        assertEquals(home.asLong(), collar.get(Components.HOME_POS));
        Entity next = wolf(22);
        // Putting that collar on a different wolf gives its new record the same home and
        // dimension.
        use(next, collar, false);
        assertEquals(home, record(next).homePosition);
        assertEquals(Level.END, record(next).homeDimension);

        // Taking a collar from an untracked wolf gives the player nothing.
        use(wolf(24), ItemStack.EMPTY, true);
        assertTrue(host.held().isEmpty());
    }

    @Test
    void collarCarriesItsHomeThroughASaveAndOnlyAHomeThePetHad() {
        Entity homeless = wolf(30);
        use(homeless, new ItemStack(Items.COLLAR), false);
        // A pet that never had a home gives back a collar without HOME_POS, and reusing it leaves
        // the next record homeless.
        use(homeless, ItemStack.EMPTY, true);
        assertFalse(host.held().has(Components.HOME_POS));
        Entity next = wolf(32);
        use(next, host.held(), false);
        assertNull(record(next).getHomeBlock());

        BlockPos home = new BlockPos(35, 64, 5);
        Net.CHANNEL.clientHandle().send(new HomeSetRequestPacket(record(next).uuid, home, Level.NETHER.location()));
        use(next, ItemStack.EMPTY, true);
        // Leaving and rejoining between taking the collar and reusing it shows the home survives
        // the save.
        host.leave();
        host.join();
        Entity last = wolf(34);
        use(last, host.held(), false);
        assertEquals(home, record(last).homePosition);
        assertEquals(Level.NETHER, record(last).homeDimension);
    }
}
