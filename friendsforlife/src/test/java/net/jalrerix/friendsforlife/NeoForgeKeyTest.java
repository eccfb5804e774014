/*
 * Checks that on NeoForge a press and release of P, followed by one tick, leaves the roster screen
 * open.
 */
package net.jalrerix.friendsforlife;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.mojang.blaze3d.platform.InputConstants;
import java.nio.file.Path;

import net.jalrerix.friendsforlife.client.RosterScreen;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/** On NeoForge, key P opens the roster screen. */
class NeoForgeKeyTest {
    @TempDir
    static Path dir;
    static Host host;

    @BeforeAll
    static void boot() {
        host = new Host(dir, "neoforge");
    }

    @Test
    void keyPOpensRoster() {
        host.pressKey(InputConstants.KEY_P);
        host.releaseKey(InputConstants.KEY_P);
        host.tick();
        assertInstanceOf(RosterScreen.class, host.client.screen);
    }
}
