/*
 * Covers the ocarina's lifecycle on Fabric. Sneak-use on a collared pet binds it, and use summons
 * the pet in front of the player after a delay, with a cooldown between uses. A downed pet is not
 * summoned, and sneak-use sends the pet to its own home or, lacking one, to the owner's home,
 * where it wanders. Helpers collar named wolves, bind fresh ocarinas, count played sounds and look
 * up the pet's current entity, which changes after each summon or send-home. All tests share one
 * Host, so each works at its own coordinates.
 */
package net.jalrerix.friendsforlife;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.jalrerix.friendsforlife.accessors.TameableEntityDecorator;
import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.client.petdatabase.ClientOcarinaRegistry;
import net.jalrerix.friendsforlife.components.Components;
import net.jalrerix.friendsforlife.items.Items;
import net.jalrerix.friendsforlife.packets.DefaultSetHomeRequestPacket;
import net.jalrerix.friendsforlife.packets.HomeSetRequestPacket;
import net.jalrerix.friendsforlife.packets.SetPetModePacket;
import net.jalrerix.friendsforlife.petdatabase.OcarinaRegistry;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** Binding an ocarina, summoning the pet, sending it home. */
class OcarinaTest {
    @TempDir
    static Path dir;
    static Host host;

    @BeforeAll
    static void boot() {
        host = new Host(dir, "fabric");
    }

    /**
     * Reads the server record by the pet's tracking UUID, which stays the same as the entity is
     * replaced.
     */
    static PetData record(Entity pet) {
        return PetTracker.get(host.server).get(((TrackableEntityDecorator) pet).friendsforlife_getUuid());
    }

    static Wolf pet(String name, double x, double z) {
        Wolf wolf = host.spawnPet(EntityType.WOLF, host.player, x, 64, z);
        wolf.setCustomName(Component.literal(name));
        // Sneak is released first because a caller can leave it held, as the send-home test does
        // before collaring Rex.
        host.sneak(false);
        host.hold(new ItemStack(Items.COLLAR));
        host.useOn(wolf);
        return wolf;
    }

    /** Binds a new ocarina to the pet (after the last ocarina use has cooled down) and holds it. */
    static ItemStack bind(Entity pet) {
        host.tick(45);
        ItemStack ocarina = host.hold(new ItemStack(Items.OCARINA));
        host.sneak(true);
        host.useOn(pet);
        host.sneak(false);
        return ocarina;
    }

    /**
     * Counts every recorded play of the sound in the shared level so far, so tests compare against
     * a count taken beforehand.
     */
    static long played(SoundEvent sound) {
        return host.level().playedSounds.stream().filter(s -> s.sound() == sound).count();
    }

    /**
     * Follows the record's entity UUID to the pet's live entity.
     */
    static Entity current(Entity pet) {
        return host.entity(record(pet).entityUuid);
    }

    @Test
    void sneakUseOnTrackedPetBindsTheOcarina() {
        Wolf wolf = pet("Rex", 0, 10);
        ItemStack ocarina = bind(wolf);
        UUID ocarinaId = UUID.fromString(ocarina.get(Components.OCARINA_UUID));
        assertEquals(record(wolf).uuid, OcarinaRegistry.get(host.server).getPetForOcarina(ocarinaId));
        List<Component> messages = host.player.messages;
        assertEquals("Ocarina bound", messages.get(messages.size() - 1).getString());
        host.tick();
        // The server registry is checked at once, and the client registry only after a tick.
        assertEquals(record(wolf).uuid, ClientOcarinaRegistry.getPet(ocarinaId));
        assertTrue(ocarina.hasFoil());
    }

    @Test
    void useSummonsThePetInFrontOfThePlayer30TicksLaterOncePer45Ticks() {
        Wolf wolf = pet("Rex", 100, 10);
        bind(wolf);
        host.teleport(100.5, 64, 0.5);
        host.lookAt(new Vec3(100.5, 64, 3.5));
        long sounds = played(Sounds.OCARINA);
        // Worked timing: the first use starts the summon, and the second use 10 ticks later falls
        // inside the cooldown. At 10 + 19 = 29 ticks the wolf is still the same entity. At 30 it
        // is replaced by one at the looked-at spot (100.5, 64, 3.5) that carries the same tracking
        // UUID.
        host.useItem();
        host.tick(10);
        host.useItem();
        host.tick(19);
        assertSame(wolf, current(wolf));
        host.tick();
        Entity summoned = current(wolf);
        assertTrue(wolf.isRemoved());
        assertEquals(new Vec3(100.5, 64, 3.5), summoned.position());
        assertEquals(record(wolf).uuid, ((TrackableEntityDecorator) summoned).friendsforlife_getUuid());
        // Fifteen more ticks bring the total to 45 with no second summon and a single ocarina
        // sound, so the second use was ignored.
        host.tick(15);
        assertSame(summoned, current(wolf));
        assertFalse(summoned.isRemoved());
        assertEquals(sounds + 1, played(Sounds.OCARINA));
    }

    @Test
    void downedPetIsNotSummonedAndThePlayerReadsItIsMissing() {
        Wolf wolf = pet("Fang", 0, 20);
        bind(wolf);
        Net.CHANNEL.clientHandle().send(new SetPetModePacket(record(wolf).uuid, PetData.FollowMode.GUARDIAN.id));
        host.hurt(wolf, 100, null);
        host.tick();
        Entity downed = current(wolf);
        host.useItem();
        // 31 ticks passes the 30-tick summon delay, yet the downed entity stays put and the local
        // player reads the missing message.
        host.tick(31);
        assertSame(downed, current(wolf));
        List<Component> messages = host.localPlayer().messages;
        assertEquals("Fang is missing", messages.get(messages.size() - 1).getString());
    }

    @Test
    void sneakUseSendsThePetHomeElseToTheOwnersHomeToWanderWithin10Blocks() {
        Wolf homeless = pet("Stray", 200, 30);
        BlockPos ownerHome = new BlockPos(205, 64, 40);
        // Sets the owner's default home. The stray has no home of its own, so sneak-use sends it
        // there, and the position is checked with no tick in between.
        Net.CHANNEL.clientHandle().send(new DefaultSetHomeRequestPacket(ownerHome, Level.OVERWORLD.location()));
        bind(homeless);
        host.sneak(true);
        host.useItem();
        assertEquals(Vec3.atBottomCenterOf(ownerHome), current(homeless).position());

        Wolf wolf = pet("Rex", 200, 30);
        BlockPos home = new BlockPos(210, 64, 30);
        // Rex gets its own home, which is used instead of the owner's. Rex arrives at its bottom
        // centre flagged to wander, and the second ocarina sound plays once.
        Net.CHANNEL.clientHandle().send(new HomeSetRequestPacket(record(wolf).uuid, home, Level.OVERWORLD.location()));
        bind(wolf);
        long sounds = played(Sounds.OCARINA_TWO);
        host.sneak(true);
        host.useItem();
        host.sneak(false);
        Mob atHome = (Mob) current(wolf);
        assertEquals(Vec3.atBottomCenterOf(home), atHome.position());
        assertTrue(((TameableEntityDecorator) atHome).friendsforlife_isForceWander());
        assertEquals(sounds + 1, played(Sounds.OCARINA_TWO));

        // Moving the home 30 blocks east while the pet is already at the old one must make it path
        // toward the new one.
        BlockPos far = home.offset(30, 0, 0);
        Net.CHANNEL.clientHandle().send(new HomeSetRequestPacket(record(wolf).uuid, far, Level.OVERWORLD.location()));
        // Ticks at most 600 times, stopping as soon as the navigation has a path; its target must
        // then lie within 11 blocks of the new home's centre.
        for (int i = 0; i < 600 && atHome.getNavigation().isDone(); i++) host.tick();
        assertTrue(Vec3.atCenterOf(atHome.getNavigation().getTargetPos()).distanceTo(Vec3.atCenterOf(far)) <= 11);
    }
}
