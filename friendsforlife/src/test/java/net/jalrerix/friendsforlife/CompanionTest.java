/*
 * Puts tamed mobs under a collar through Host and checks how a tracked pet fights and takes
 * damage. A freshly collared pet is a COMPANION, which refuses damage from any source and drops
 * targets; a tracked mob refuses every entity type as a target whatever its mode, while an
 * untracked tamed wolf serves as the control.
 */
package net.jalrerix.friendsforlife;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.items.Items;
import net.jalrerix.friendsforlife.packets.SetPetModePacket;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** A companion cannot be hurt or attack; a tracked mob refuses every target type. */
class CompanionTest {
    @TempDir
    static Path dir;
    static Host host;

    @BeforeAll
    static void boot() {
        host = new Host(dir, "fabric");
    }

    /**
     * Spawning as the player's pet and collaring it leaves the mob tracked in COMPANION mode.
     */
    static <T extends Mob> T tracked(EntityType<T> type, double x) {
        T pet = host.spawnPet(type, host.player, x, 64, 0);
        host.hold(new ItemStack(Items.COLLAR));
        host.useOn(pet);
        return pet;
    }

    @Test
    void companionCannotBeHurtAndCannotAttack() {
        Wolf pet = tracked(EntityType.WOLF, 10);
        Wolf wild = host.spawn(EntityType.WOLF, 12, 64, 0);
        // Damage from a wild wolf, from the owner and with no attacker is refused alike, so health
        // stays at 20 and the wolf is not removed.
        assertFalse(host.hurt(pet, 100, wild));
        assertFalse(host.hurt(pet, 100, host.player));
        assertFalse(host.hurt(pet, 100, null));
        assertEquals(20f, pet.getHealth());
        assertFalse(pet.isRemoved());
        assertFalse(pet.canAttack(wild));
        // A target set directly is gone after one tick.
        pet.setTarget(wild);
        host.tick();
        assertNull(pet.getTarget());
    }

    @Test
    void trackedMobRefusesEveryTargetType() {
        Wolf guardian = tracked(EntityType.WOLF, 20);
        // The switch to GUARDIAN goes through the client packet, yet the checks below still refuse
        // every type.
        Net.CHANNEL.clientHandle().send(new SetPetModePacket(((TrackableEntityDecorator) guardian).friendsforlife_getUuid(),
                PetData.FollowMode.GUARDIAN.id));
        Mob horse = tracked(EntityType.HORSE, 22);
        // Tamed by the same player but never collared, so every check on it is expected to pass.
        Wolf untracked = host.spawnPet(EntityType.WOLF, host.player, 24, 64, 0);
        for (EntityType<?> type : List.of(EntityType.PLAYER, EntityType.WOLF, EntityType.CAT, EntityType.HORSE)) {
            assertFalse(guardian.canAttackType(type));
            assertFalse(horse.canAttackType(type));
            assertTrue(untracked.canAttackType(type));
        }
        Wolf wild = host.spawn(EntityType.WOLF, 26, 64, 0);
        // Only the untracked wolf may attack the wild one.
        assertFalse(guardian.canAttack(wild));
        assertTrue(untracked.canAttack(wild));
    }
}
