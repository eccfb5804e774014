/*
 * Exercises the guardian follow mode on Fabric, with a 2-second respawn timer written to the json5
 * config before the Host boots. A helper spawns a named pet, collars it and asks for a mode
 * through the client channel. Fatal damage then sends a guardian home downed and frozen until the
 * timer runs out, while a creative player's damage still kills it. A parrot asked to be guardian
 * stays a companion. Pets are placed at different x positions because both tests share the Host.
 */
package net.jalrerix.friendsforlife;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.client.petdatabase.ClientPetList;
import net.jalrerix.friendsforlife.items.Items;
import net.jalrerix.friendsforlife.packets.SetPetModePacket;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** Guardian pets on Fabric (petRespawnTimer 2 from the json5 config) and the pet_always_passive tag rule. */
class GuardianTest {
    @TempDir
    static Path dir;
    static Host host;

    @BeforeAll
    static void boot() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // The file is written before the Host is built, so the value 2 is in place when the mod
        // starts.
        Files.writeString(dir.resolve("config/friendsforlife-config.json5"), "{ petRespawnTimer: 2 }");
        host = new Host(dir, "fabric");
    }

    /**
     * Finds the server record by the tracking UUID the entity carries. That UUID stays with the
     * pet, while the record's entity UUID points at whichever entity currently stands for it.
     */
    static PetData record(Entity pet) {
        return PetTracker.get(host.server).get(((TrackableEntityDecorator) pet).friendsforlife_getUuid());
    }

    /**
     * Spawns the pet at (x, 64, 10), collars it, requests the mode as the client would, and ticks
     * once before returning it.
     */
    static <T extends LivingEntity> T pet(EntityType<T> type, String name, double x, PetData.FollowMode mode) {
        T pet = host.spawnPet(type, host.player, x, 64, 10);
        pet.setCustomName(Component.literal(name));
        host.hold(new ItemStack(Items.COLLAR));
        host.useOn(pet);
        Net.CHANNEL.clientHandle().send(new SetPetModePacket(record(pet).uuid, mode.id));
        host.tick();
        return pet;
    }

    @Test
    void fatalDamageDownsAGuardianAtHomeUntilPetRespawnTimerSecondsHavePassed() {
        Wolf wolf = pet(EntityType.WOLF, "Rex", 10, PetData.FollowMode.GUARDIAN);
        // hurt returns false because the 100 damage is refused: the wolf keeps 20 health and the
        // owner is told it retreated.
        assertFalse(host.hurt(wolf, 100, host.spawn(EntityType.WOLF, 12, 64, 10)));
        assertEquals(20f, wolf.getHealth());
        List<Component> messages = host.player.messages;
        assertEquals("Rex retreated home to recover", messages.get(messages.size() - 1).getString());
        host.tick();
        PetData pd = record(wolf);
        // The downed pet is a new entity found through the record's entity UUID, while the
        // original wolf is removed after the tick.
        Entity downed = host.entity(pd.entityUuid);
        assertTrue(wolf.isRemoved());
        assertEquals(Vec3.atBottomCenterOf(host.level().getSharedSpawnPos()), downed.position());
        assertTrue(((TrackableEntityDecorator) downed).friendsforlife_getDowned());
        assertTrue(ClientPetList.getPet(pd.uuid).isDowned);
        // Worked timing: 2 seconds is 40 ticks. After the 1 tick above plus 37 more (38 in all),
        // the pet is still downed and its tickCount has not moved, so it is frozen. Three more
        // ticks make 41, and it is revived on server and client and ticks again.
        int ticks = downed.tickCount;
        host.tick(37);
        assertEquals(ticks, downed.tickCount);
        assertTrue(pd.isDowned);
        host.tick(3);
        assertFalse(pd.isDowned);
        assertFalse(((TrackableEntityDecorator) downed).friendsforlife_getDowned());
        assertFalse(ClientPetList.getPet(pd.uuid).isDowned);
        assertTrue(downed.tickCount > ticks);

        Wolf other = pet(EntityType.WOLF, "Fang", 20, PetData.FollowMode.GUARDIAN);
        // Damage from a creative-mode player is not absorbed, so this guardian is killed outright
        // with reason KILLED.
        host.setCreative(true);
        host.hurt(other, 100, host.player);
        host.setCreative(false);
        assertEquals(Entity.RemovalReason.KILLED, other.getRemovalReason());
    }

    @Test
    void aParrotStaysCompanionWhenAskedToBeGuardian() {
        Parrot parrot = pet(EntityType.PARROT, "Polly", 30, PetData.FollowMode.GUARDIAN);
        // The guardian request is overridden. The record, the entity and the client's list of
        // offered modes all show companion only, and the parrot is invulnerable.
        assertEquals(PetData.FollowMode.COMPANION, record(parrot).mode);
        assertEquals(PetData.FollowMode.COMPANION, ((TrackableEntityDecorator) parrot).friendsforlife_getMode());
        assertTrue(parrot.isInvulnerable());
        assertEquals(List.of(PetData.FollowMode.COMPANION), ClientPetList.getPet(record(parrot).uuid).modes);
    }
}
