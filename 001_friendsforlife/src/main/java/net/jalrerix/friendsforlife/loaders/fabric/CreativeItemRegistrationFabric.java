package net.jalrerix.friendsforlife.loaders.fabric;

import net.jalrerix.friendsforlife.items.Items;
import net.jalrerix.friendsforlife.util.CompatResourceLocation;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

/**
 * Builds this mod's own creative tab and also appends the same items to an existing vanilla tab
 * through register().
 */
public class CreativeItemRegistrationFabric {

    /**
     * Runs on class initialization, which the call to register() triggers. The tab id is
     * friendsforlife:friendsforlife and its icon is a collar stack.
     */
    public static final class_1761 ITEMS = class_2378.method_10230(
            class_7923.field_44687,
            new CompatResourceLocation("friendsforlife", "friendsforlife").unwrap(),
            FabricItemGroup.builder()
                    .method_47321(class_2561.method_43470("Friends For Life"))
                    .method_47320(() -> new class_1799(Items.COLLAR))
                    .method_47317((displayContext, entries) -> {
                        // Display order is collar, roster, plain ocarina, then the colored
                        // ocarinas in the map's iteration order.
                        entries.method_45421(Items.COLLAR);
                        entries.method_45421(Items.ROSTER);
                        entries.method_45421(Items.OCARINA);
                        for (class_1792 ocarina : Items.COLORED_OCARINAS.values()) {
                            entries.method_45421(ocarina);
                        }
                    })
                    .method_47324()
    );

    /**
     * Lists the same items as the tab above, so keep both lists in step when items are added.
     */
    public static void addItemsToTab(FabricItemGroupEntries entries) {
        entries.method_45421(Items.COLLAR);
        entries.method_45421(Items.ROSTER);
        entries.method_45421(Items.OCARINA);
        for (class_1792 ocarina : Items.COLORED_OCARINAS.values()) {
            entries.method_45421(ocarina);
        }
    }

    public static void register() {
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(CreativeItemRegistrationFabric::addItemsToTab);
    }
}
