/*
 * Checks that pressing P on Fabric opens the roster screen when no screen is shown, and leaves any
 * open screen in place otherwise. pressP presses, releases and ticks once so the client handles
 * the key.
 */
package net.jalrerix.friendsforlife;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;
import java.nio.file.Path;

import net.jalrerix.friendsforlife.client.RosterScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/** On Fabric, key P opens the roster screen, and does nothing while another screen is open. */
class KeyTest {
    @TempDir
    static Path dir;
    static Host host;

    @BeforeAll
    static void boot() {
        host = new Host(dir, "fabric");
    }

    static void pressP() {
        host.pressKey(InputConstants.KEY_P);
        host.releaseKey(InputConstants.KEY_P);
        host.tick();
    }

    @Test
    void keyPOpensRoster() {
        // Any screen left on the shared client by the other test is cleared first.
        host.client.setScreen(null);
        pressP();
        assertInstanceOf(RosterScreen.class, host.client.screen);
    }

    @Test
    void keyPDoesNothingWhileAScreenIsOpen() {
        // An anonymous Screen takes the place of any other open screen.
        Screen chat = new Screen(Component.literal("Chat")) {};
        host.client.setScreen(chat);
        pressP();
        assertSame(chat, host.client.screen);
        host.client.setScreen(null);
        // After the screen closes, a tick must not open the roster from the earlier press.
        host.tick();
        assertNull(host.client.screen);
    }
}
