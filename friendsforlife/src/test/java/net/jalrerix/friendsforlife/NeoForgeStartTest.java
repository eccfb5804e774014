/*
 * Boots a NeoForge Host and checks the same start-up as on Fabric. This covers the items and
 * coloured ocarinas, the ocarinatwo sound and the three data component types. It also covers the
 * creative tab led by the collar, the /listpets command and the toml config written with its
 * default. It additionally checks that the roster key mapping is registered with P as its default.
 */
package net.jalrerix.friendsforlife;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.jalrerix.friendsforlife.items.Items;
import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/**
 * The NeoForge start.
 */
class NeoForgeStartTest {
    @TempDir
    static Path dir;

    @Test
    void registersItemsSoundsComponentsKeyCommandTabAndConfig() throws Exception {
        // The Host is built inside the single test rather than in a setup method.
        Host host = new Host(dir, "neoforge");

        for (String id : List.of("collar", "pet_roster", "ocarina")) {
            assertTrue(BuiltInRegistries.ITEM.containsKey(new ResourceLocation("friendsforlife", id)), id);
        }
        for (DyeColor color : DyeColor.values()) {
            assertTrue(BuiltInRegistries.ITEM.containsKey(new ResourceLocation("friendsforlife", color.getName() + "_ocarina")));
        }
        assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(new ResourceLocation("friendsforlife", "ocarinatwo")));
        for (String id : List.of("home_pos", "home_dim", "ocarina_uuid")) {
            assertTrue(BuiltInRegistries.DATA_COMPONENT_TYPE.containsKey(new ResourceLocation("friendsforlife", id)), id);
        }
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(new ResourceLocation("friendsforlife", "friendsforlife"));
        assertEquals(Items.COLLAR, tab.getDisplayItems().stream().map(ItemStack::getItem).findFirst().orElseThrow());

        KeyMapping key = host.client.options.keyMappings.stream()
                .filter(k -> k.getName().equals("key.friendsforlife.open_book")).findFirst().orElseThrow();
        // 80 is the GLFW key code for P.
        assertEquals(80, key.getDefaultKey().getValue());

        assertEquals("Player has no collared pets", host.command("/listpets").get(0).getString());

        String config = Files.readString(dir.resolve("config/friendsforlife-common.toml"));
        // The default file must hold petRespawnTimer = 60 somewhere after the [general] header;
        // (?s) lets .* span lines.
        assertTrue(config.matches("(?s).*\\[general\\].*petRespawnTimer\\s*=\\s*60.*"), config);
    }
}
