/*
 * Checks /listpets with and without a player name. It covers the empty message and one line per
 * collared pet giving its position, dimension, mode and a downed mark. It also checks that another
 * player asking by name sees the same list, and the error for an unknown name.
 */
package net.jalrerix.friendsforlife;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.items.Items;
import net.jalrerix.friendsforlife.packets.SetPetModePacket;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** /listpets and /listpets <player>. */
class ListPetsTest {
    @TempDir
    static Path dir;
    static Host host;

    @BeforeAll
    static void boot() {
        host = new Host(dir, "fabric");
    }

    /**
     * Spawns a wolf at (x, 64, z), names it and collars it.
     */
    static Wolf pet(String name, double x, double z) {
        Wolf wolf = host.spawnPet(EntityType.WOLF, host.player, x, 64, z);
        wolf.setCustomName(Component.literal(name));
        host.hold(new ItemStack(Items.COLLAR));
        host.useOn(wolf);
        return wolf;
    }

    static List<String> run(ServerPlayer as, String line) {
        return host.command(as, line).stream().map(Component::getString).toList();
    }

    @Test
    void listsOneLinePerPetOrThatThereAreNoneAndRejectsUnknownPlayers() {
        assertEquals(List.of("Player has no collared pets"), run(host.player, "/listpets"));
        pet("Rex", 5, 7);
        Wolf fang = pet("Fang", 9, 7);
        Net.CHANNEL.clientHandle().send(new SetPetModePacket(((TrackableEntityDecorator) fang).friendsforlife_getUuid(),
                PetData.FollowMode.GUARDIAN.id));
        // Fang is made guardian and then given 100 damage, so after the tick it is downed at the
        // spawn point. That is why its line reads 0, 64, 0 while Rex keeps 5, 64, 7.
        host.hurt(fang, 100, null);
        host.tick();
        List<String> lines = List.of("Rex at 5, 64, 7 (minecraft:overworld), Companion",
                "Fang at 0, 64, 0 (minecraft:overworld), Guardian, downed");
        assertEquals(lines, run(host.player, "/listpets"));

        // The host player is named Player, so Alex running /listpets Player gets the host's lines.
        ServerPlayer alex = host.addServerPlayer("Alex");
        assertEquals(lines, run(alex, "/listpets Player"));
        assertEquals(List.of("Alex has no collared pets"), run(host.player, "/listpets Alex"));

        assertEquals(List.of("No player was found"), run(host.player, "/listpets Nobody"));
    }
}
