/*
 * Boots a Fabric Host once and checks what the mod sets up at start. This covers its items,
 * including one ocarina per dye colour, its two sounds and three data component types. It also
 * covers the /listpets command, its own creative tab, its entries in the tools tab, and the
 * default json5 config written into the temp directory. A second test runs data generation and
 * expects no providers to be added.
 */
package net.jalrerix.friendsforlife;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.jalrerix.friendsforlife.items.Items;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/**
 * The Fabric start and data generation.
 */
class FabricStartTest {
    @TempDir
    static Path dir;
    static Host host;

    @BeforeAll
    static void boot() {
        host = new Host(dir, "fabric");
    }

    @Test
    void registersItemsSoundsComponentsCommandTabsAndConfig() throws Exception {
        // Each id is passed as the failure message, so a missing registration names itself.
        for (String id : List.of("collar", "pet_roster", "ocarina")) {
            assertTrue(BuiltInRegistries.ITEM.containsKey(new ResourceLocation("friendsforlife", id)), id);
        }
        for (DyeColor color : DyeColor.values()) {
            // One ocarina per dye colour; for example DyeColor.RED must give
            // friendsforlife:red_ocarina.
            assertTrue(BuiltInRegistries.ITEM.containsKey(new ResourceLocation("friendsforlife", color.getName() + "_ocarina")));
        }
        assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(new ResourceLocation("friendsforlife", "ocarina")));
        assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(new ResourceLocation("friendsforlife", "ocarinatwo")));
        for (String id : List.of("home_pos", "home_dim", "ocarina_uuid")) {
            assertTrue(BuiltInRegistries.DATA_COMPONENT_TYPE.containsKey(new ResourceLocation("friendsforlife", id)), id);
        }
        // With no pet collared yet, the command's first feedback line is the empty message.
        assertEquals("Player has no collared pets", host.command("/listpets").get(0).getString());

        List<Item> expected = new ArrayList<>(List.of(Items.COLLAR, Items.ROSTER, Items.OCARINA));
        expected.addAll(Items.COLORED_OCARINAS.values());
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(new ResourceLocation("friendsforlife", "friendsforlife"));
        assertEquals("Friends For Life", tab.getDisplayName().getString());
        // Order matters here: the tab lists collar, roster and plain ocarina first, then the
        // coloured ocarinas in the order COLORED_OCARINAS yields its values.
        assertEquals(expected, tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        List<Item> tools = BuiltInRegistries.CREATIVE_MODE_TAB.get(CreativeModeTabs.TOOLS_AND_UTILITIES.location())
                .getDisplayItems().stream().map(ItemStack::getItem).toList();
        // The tools tab only has to contain the same items, in any order.
        assertTrue(tools.containsAll(expected));

        String config = Files.readString(dir.resolve("config/friendsforlife-config.json5"));
        // The file must hold the default 60. The optional quote after the key accepts both quoted
        // and bare json5 keys, and (?s) lets .* span line breaks.
        assertTrue(config.matches("(?s).*petRespawnTimer\"?\\s*:\\s*60.*"), config);
    }

    @Test
    void dataGenerationRunsAndAddsNoProvider() {
        assertTrue(host.runDataGeneration().getProviders().isEmpty());
    }
}
