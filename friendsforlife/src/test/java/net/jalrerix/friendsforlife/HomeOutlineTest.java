/*
 * Checks the outline drawn around a home block on the client. Holding the roster, or a collar that
 * carries a home, draws one outline while left Alt is held. No outline is drawn without Alt, or
 * once the player is in a dimension other than the home's. The helper renders a frame and turns
 * the recorded outline boxes into block positions.
 */
package net.jalrerix.friendsforlife;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import net.jalrerix.friendsforlife.components.Components;
import net.jalrerix.friendsforlife.items.Items;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;
import standin.Host;

/** The home outline with roster or collar and Alt; none without Alt or in another dimension. */
class HomeOutlineTest {
    @TempDir
    static Path dir;
    static Host host;

    @BeforeAll
    static void boot() {
        host = new Host(dir, "fabric");
    }

    /**
     * OUTLINED is cleared first so only this frame's boxes count. Each box is placed relative to
     * the camera, so adding the eye position back to its centre gives the world block it
     * surrounds.
     */
    static List<BlockPos> outlined() {
        LevelRenderer.OUTLINED.clear();
        host.renderFrame();
        Vec3 eye = host.localPlayer().getEyePosition();
        return LevelRenderer.OUTLINED.stream().map(o -> BlockPos.containing(o.box().getCenter().add(eye))).toList();
    }

    /**
     * Builds a collar carrying a home as a BlockPos packed into a long, plus a dimension id
     * string.
     */
    static ItemStack collar(BlockPos home, String dim) {
        ItemStack collar = new ItemStack(Items.COLLAR);
        collar.set(Components.HOME_POS, home.asLong());
        collar.set(Components.HOME_DIM, dim);
        return collar;
    }

    @Test
    void altOutlinesRosterHomeAndCollarHome() {
        host.teleport(30.5, 64, 28.5);
        host.lookAt(new Vec3(30.5, 64, 30.5));
        host.hold(new ItemStack(Items.ROSTER));
        // Sneak-using the roster while looking at (30.5, 64, 30.5) sets the player's home at block
        // (30, 64, 30), which the first outline must show.
        host.sneak(true);
        host.useItem();
        host.sneak(false);
        host.tick();
        host.pressKey(GLFW.GLFW_KEY_LEFT_ALT);
        assertEquals(List.of(new BlockPos(30, 64, 30)), outlined());
        BlockPos collarHome = new BlockPos(40, 64, 41);
        host.hold(collar(collarHome, "minecraft:overworld"));
        // A collar with its own home replaces the roster home as the single outlined block.
        assertEquals(List.of(collarHome), outlined());
        host.releaseKey(GLFW.GLFW_KEY_LEFT_ALT);
    }

    @Test
    void noOutlineWithoutAltOrInAnotherDimension() {
        ItemStack collar = collar(new BlockPos(5, 64, 5), "minecraft:overworld");
        host.hold(new ItemStack(Items.ROSTER));
        assertEquals(List.of(), outlined());
        host.hold(collar);
        assertEquals(List.of(), outlined());
        host.pressKey(GLFW.GLFW_KEY_LEFT_ALT);
        assertEquals(1, outlined().size());
        // The home is in the overworld, so in the Nether neither the collar nor the roster draws
        // an outline, even with Alt held.
        host.player.teleportTo(host.server.getLevel(Level.NETHER), 5, 64, 5, 0, 0);
        host.tick();
        assertEquals(List.of(), outlined());
        host.hold(new ItemStack(Items.ROSTER));
        assertEquals(List.of(), outlined());
        host.releaseKey(GLFW.GLFW_KEY_LEFT_ALT);
        // Alt is released and the player is returned to the overworld, leaving the shared Host as
        // the other test expects.
        host.player.teleportTo(host.server.overworld(), 5, 64, 5, 0, 0);
        host.tick();
    }
}
