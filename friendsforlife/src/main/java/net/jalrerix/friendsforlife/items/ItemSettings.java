/*
 * Returns a fresh default Item.Properties for each item being set up.
 */
package net.jalrerix.friendsforlife.items;

import net.minecraft.world.item.Item;

public class ItemSettings {
    public static Item.Properties create() {
        return new Item.Properties();
    }
}
