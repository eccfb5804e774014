/*
 * Checks the two ways to use the roster item on a shared Host. A plain use opens RosterScreen on
 * the client and plays the book page sound. A sneaking use sets the player's default home on the
 * server and reports it in chat. After a tick the client's home shows that block and its
 * dimension.
 */
package net.jalrerix.friendsforlife;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import net.jalrerix.friendsforlife.client.RosterScreen;
import net.jalrerix.friendsforlife.client.homeblock.ClientHomeBlock;
import net.jalrerix.friendsforlife.homeblock.HomeBlock;
import net.jalrerix.friendsforlife.items.Items;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/** The roster item. */
class RosterItemTest {
    @TempDir
    static Path dir;
    static Host host;

    @BeforeAll
    static void boot() {
        host = new Host(dir, "fabric");
    }

    @Test
    void useOpensRosterScreenWithPageSound() {
        host.hold(new ItemStack(Items.ROSTER));
        host.useItem();
        assertInstanceOf(RosterScreen.class, host.client.screen);
        assertTrue(host.client.level.playedSounds.stream().anyMatch(s -> s.sound() == SoundEvents.BOOK_PAGE_TURN));
    }

    @Test
    void sneakUseSetsDefaultHomeInFront() {
        // Standing at the centre of (20, 64, 20) and looking at (22.5, 64, 20.5), the expected
        // home is that point floored to (22, 64, 20).
        host.teleport(20.5, 64, 20.5);
        host.lookAt(new Vec3(22.5, 64, 20.5));
        host.hold(new ItemStack(Items.ROSTER));
        host.sneak(true);
        host.useItem();
        host.sneak(false);
        BlockPos home = new BlockPos(22, 64, 20);
        assertEquals(new HomeBlock.HomeBlockHandle(home, Level.OVERWORLD), HomeBlock.get(host.server).getHome(host.server, host.playerUuid));
        // The confirmation is read as the newest chat message the player got.
        assertEquals("Default home set", host.player.messages.get(host.player.messages.size() - 1).getString());
        // The server's home is set at once, but the client's copy changes only after a tick.
        host.tick();
        assertEquals(home, ClientHomeBlock.get());
        assertEquals(Level.OVERWORLD, ClientHomeBlock.getDimKey());
    }
}
