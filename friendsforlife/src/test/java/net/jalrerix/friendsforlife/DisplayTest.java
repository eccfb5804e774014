/*
 * Checks how the ocarina and roster items show themselves on the client. It covers the ocarina's
 * glint and name before and after it is bound to a collared pet. It also covers the two-stage
 * tooltips, which show a hint normally and the full info text while left Shift is held. Both tests
 * share one Fabric Host booted once, and the tooltip helper reads lines straight from the item
 * using the client's level.
 */
package net.jalrerix.friendsforlife;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.jalrerix.friendsforlife.items.Items;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;
import standin.Host;

/** Ocarina glint, name and tooltips; roster tooltip. */
class DisplayTest {
    @TempDir
    static Path dir;
    static Host host;

    @BeforeAll
    static void boot() {
        host = new Host(dir, "fabric");
    }

    /**
     * Collects the hover lines the item itself appends with the normal tooltip flag, turned into
     * plain strings so assertions compare text rather than components.
     */
    static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, host.client.level, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    /**
     * Resolves the translated info text for an item key; for example "ocarina" reads
     * tooltip.friendsforlife.ocarina.info.
     */
    static String info(String item) {
        return Component.translatable("tooltip.friendsforlife." + item + ".info").getString();
    }

    @Test
    void boundOcarinaGlintsAndNamesItsPet() {
        ItemStack unbound = new ItemStack(Items.OCARINA);
        assertFalse(unbound.getItem().isFoil(unbound));
        assertEquals("Ocarina", unbound.getItem().getName(unbound).getString());

        Wolf wolf = host.spawnPet(EntityType.WOLF, host.player, 5, 64, 5);
        wolf.setCustomName(Component.literal("Rex"));
        host.hold(new ItemStack(Items.COLLAR));
        host.useOn(wolf);
        // Sneak-using the ocarina on the collared wolf binds it, and the glint and name are
        // checked only after the following tick.
        ItemStack ocarina = host.hold(new ItemStack(Items.OCARINA));
        host.sneak(true);
        host.useOn(wolf);
        host.sneak(false);
        host.tick();
        assertTrue(ocarina.getItem().isFoil(ocarina));
        assertEquals("Ocarina - Rex", ocarina.getItem().getName(ocarina).getString());

        assertEquals(List.of("Rex", "Hold Shift for more info"), tooltip(ocarina));
        host.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        List<String> lines = tooltip(ocarina);
        // Shift is released before the assertions run, so a failing assertion cannot leave it held
        // for the other test on the shared host.
        host.releaseKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        assertEquals("Rex", lines.get(0));
        // With Shift held, the info text is spread over several lines after the name line; joining
        // them with single spaces must give back the whole translated text.
        assertEquals(info("ocarina"), String.join(" ", lines.subList(1, lines.size())));
    }

    @Test
    void rosterTooltipShowsHelpWithShift() {
        ItemStack roster = new ItemStack(Items.ROSTER);
        assertEquals(List.of("Hold Shift for more info"), tooltip(roster));
        host.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        List<String> lines = tooltip(roster);
        host.releaseKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        assertEquals(info("roster"), String.join(" ", lines));
    }
}
