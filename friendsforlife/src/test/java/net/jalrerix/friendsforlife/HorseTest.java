/*
 * Checks that a collared horse's stored record follows changes made to it. Saddling, armouring,
 * giving a donkey a chest and closing its inventory each update the NBT kept in the pet record.
 * That data reaches the client list after a tick. A second test saves and reloads a horse to show
 * that its follow mode travels in the entity's own data.
 */
package net.jalrerix.friendsforlife;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.client.petdatabase.ClientPetList;
import net.jalrerix.friendsforlife.items.Items;
import net.jalrerix.friendsforlife.packets.SetPetModePacket;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** Saddle, armour, chest and closing the inventory refresh a tracked horse's record; a horse saves its mode. */
class HorseTest {
    @TempDir
    static Path dir;
    static Host host;

    @BeforeAll
    static void boot() {
        host = new Host(dir, "fabric");
    }

    /**
     * Uses a fresh collar on the entity and returns the server record found by its tracking UUID.
     */
    static PetData tracked(Entity horse) {
        host.hold(new ItemStack(Items.COLLAR));
        host.useOn(horse);
        return PetTracker.get(host.server).get(((TrackableEntityDecorator) horse).friendsforlife_getUuid());
    }

    /**
     * The item type is written out in full because Items here names the mod's own item class.
     */
    static void use(net.minecraft.world.item.Item item, Entity horse) {
        host.hold(new ItemStack(item));
        host.useOn(horse);
    }

    @Test
    void saddleArmourChestAndClosingTheInventoryRefreshTheRecord() {
        Entity horse = host.spawnPet(EntityType.HORSE, host.player, 10, 64, 0);
        Donkey donkey = host.spawnPet(EntityType.DONKEY, host.player, 14, 64, 0);
        PetData h = tracked(horse), d = tracked(donkey);
        use(net.minecraft.world.item.Items.SADDLE, horse);
        // The record is checked with no tick in between, so saddling must refresh its stored NBT
        // straight away.
        assertTrue(h.entityData.contains("SaddleItem"));
        use(net.minecraft.world.item.Items.IRON_HORSE_ARMOR, horse);
        assertTrue(h.entityData.contains("ArmorItem"));
        use(net.minecraft.world.item.Items.CHEST, donkey);
        assertTrue(d.entityData.getBoolean("ChestedHorse"));
        host.openHorseInventory(donkey);
        // Slot 3 is filled directly while the screen is open; the record only has to show it after
        // closeContainer, as one entry in its Items list.
        donkey.getInventory().setItem(3, new ItemStack(net.minecraft.world.item.Items.BONE));
        host.closeContainer();
        assertEquals(1, d.entityData.getList("Items", Tag.TAG_COMPOUND).size());
        // The ClientPetList copies are checked only after this tick.
        host.tick();
        assertTrue(ClientPetList.getPet(h.uuid).entityData.contains("ArmorItem"));
        assertEquals(1, ClientPetList.getPet(d.uuid).entityData.getList("Items", Tag.TAG_COMPOUND).size());
    }

    @Test
    void aHorsesModeIsSavedWithTheHorse() {
        Entity horse = host.spawnPet(EntityType.HORSE, host.player, 20, 64, 0);
        Net.CHANNEL.clientHandle().send(new SetPetModePacket(tracked(horse).uuid, PetData.FollowMode.GUARDIAN.id));
        Entity copy = EntityType.HORSE.create(host.level());
        // The copy is loaded from saveWithoutId of the original, so the mode must be part of the
        // saved entity data.
        copy.load(horse.saveWithoutId(new CompoundTag()));
        assertEquals(PetData.FollowMode.GUARDIAN, ((TrackableEntityDecorator) copy).friendsforlife_getMode());
    }
}
