/*
 * Repeats the guardian downing check on NeoForge, with the respawn timer set to 2 in the toml
 * config written before the Host starts. A collared wolf switched to guardian refuses fatal damage
 * and reappears downed at the world spawn as a new entity. It is revived on server and client once
 * 40 ticks have passed.
 */
package net.jalrerix.friendsforlife;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.client.petdatabase.ClientPetList;
import net.jalrerix.friendsforlife.items.Items;
import net.jalrerix.friendsforlife.packets.SetPetModePacket;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** Guardian pets on NeoForge, with petRespawnTimer 2 from friendsforlife-common.toml. */
class NeoForgeGuardianTest {
    @TempDir
    static Path dir;
    static Host host;

    @BeforeAll
    static void boot() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // The key sits in a [general] section, the layout the NeoForge start test expects of the
        // default file.
        Files.writeString(dir.resolve("config/friendsforlife-common.toml"), "[general]\npetRespawnTimer = 2\n");
        host = new Host(dir, "neoforge");
    }

    @Test
    void guardianIsDownedAtHomeAndRevivedAfterTheConfiguredSeconds() {
        Wolf wolf = host.spawnPet(EntityType.WOLF, host.player, 10, 64, 10);
        host.hold(new ItemStack(Items.COLLAR));
        host.useOn(wolf);
        PetData pd = PetTracker.get(host.server).get(((TrackableEntityDecorator) wolf).friendsforlife_getUuid());
        Net.CHANNEL.clientHandle().send(new SetPetModePacket(pd.uuid, PetData.FollowMode.GUARDIAN.id));
        // No tick comes between the mode request and the damage, so the request is already applied
        // when hurt runs.
        assertFalse(host.hurt(wolf, 100, null));
        host.tick();
        Entity downed = host.entity(pd.entityUuid);
        assertTrue(wolf.isRemoved());
        assertEquals(Vec3.atBottomCenterOf(host.level().getSharedSpawnPos()), downed.position());
        assertTrue(((TrackableEntityDecorator) downed).friendsforlife_getDowned());
        assertTrue(ClientPetList.getPet(pd.uuid).isDowned);
        // 1 + 37 = 38 ticks falls short of 2 seconds (40 ticks), so the pet is still downed; 3
        // more make 41, and it is revived.
        host.tick(37);
        assertTrue(pd.isDowned);
        host.tick(3);
        assertFalse(pd.isDowned);
        assertFalse(((TrackableEntityDecorator) downed).friendsforlife_getDowned());
        assertFalse(ClientPetList.getPet(pd.uuid).isDowned);
    }
}
