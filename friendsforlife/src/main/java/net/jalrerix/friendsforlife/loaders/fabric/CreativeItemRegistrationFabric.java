/*
 * Registers a creative tab holding the collar, roster, ocarina and every colored ocarina. It also
 * appends the same items to the vanilla tools and utilities tab through a Fabric entries event.
 */
package net.jalrerix.friendsforlife.loaders.fabric;

import net.jalrerix.friendsforlife.items.Items;
import net.jalrerix.friendsforlife.util.CompatResourceLocation;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.core.registries.BuiltInRegistries;

public class CreativeItemRegistrationFabric {

    /**
     * The tab is registered from the static initializer, so it exists once the class is first
     * touched, which happens when register() is called. The icon and contents lambdas run later,
     * when the game builds the tab.
     */
    public static final CreativeModeTab ITEMS = Registry.register(
            BuiltInRegistries.CREATIVE_MODE_TAB,
            new CompatResourceLocation("friendsforlife", "friendsforlife").unwrap(),
            FabricItemGroup.builder()
                    .title(Component.literal("Friends For Life"))
                    .icon(() -> new ItemStack(Items.COLLAR))
                    .displayItems((displayContext, entries) -> {
                        entries.accept(Items.COLLAR);
                        entries.accept(Items.ROSTER);
                        entries.accept(Items.OCARINA);
                        // Colored ocarinas follow in the iteration order of the COLORED_OCARINAS
                        // map's values.
                        for (Item ocarina : Items.COLORED_OCARINAS.values()) {
                            entries.accept(ocarina);
                        }
                    })
                    .build()
    );

    /**
     * Lists the same items in the same order as the tab contents above, but as a separate list: a
     * change to one list does not carry over to the other.
     */
    public static void addItemsToTab(FabricItemGroupEntries entries) {
        entries.accept(Items.COLLAR);
        entries.accept(Items.ROSTER);
        entries.accept(Items.OCARINA);
        for (Item ocarina : Items.COLORED_OCARINAS.values()) {
            entries.accept(ocarina);
        }
    }

    public static void register() {
        ItemGroupEvents.modifyEntriesEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).register(CreativeItemRegistrationFabric::addItemsToTab);
    }
}
