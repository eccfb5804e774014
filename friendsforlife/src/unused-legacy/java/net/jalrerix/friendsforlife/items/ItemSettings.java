/*
 * Supplies a factory that returns a new default FabricItemSettings on each call.
 */
package net.jalrerix.friendsforlife.items;

import net.fabricmc.fabric.api.item.v1.FabricItemSettings;

public class ItemSettings {

    public static FabricItemSettings create() {
        return new FabricItemSettings();
    }
}
