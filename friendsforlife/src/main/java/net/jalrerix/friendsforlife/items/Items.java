/*
 * Builds and registers the mod's items through a caller-supplied registrar: one ocarina per dye
 * color, kept in COLORED_OCARINAS, plus a collar, a pet roster and an uncolored ocarina. The
 * static fields are null until registerAll runs.
 */
package net.jalrerix.friendsforlife.items;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.jalrerix.friendsforlife.util.CompatResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;

public class Items {
    /**
     * EnumMap keeps its entries in DyeColor declaration order.
     */
    public static final Map<DyeColor, Item> COLORED_OCARINAS = new EnumMap<>(DyeColor.class);
    public static Item COLLAR;
    public static Item ROSTER;
    public static Item OCARINA;

    public static void registerAll(BiConsumer<ResourceLocation, Item> registrar) {
        // Register one Ocarina per dye color
        for (DyeColor color : DyeColor.values()) {
            // For example, the red color yields the id friendsforlife:red_ocarina.
            String name = color.getName() + "_ocarina";
            // Every item here is limited to stacks of one.
            Item item = new OcarinaItem(ItemSettings.create().stacksTo(1));
            registrar.accept(id(name), item);
            COLORED_OCARINAS.put(color, item);
        }

        // Register default Ocarina and other items
        COLLAR = register(registrar, "collar", new CollarItem(ItemSettings.create().stacksTo(1)));
        ROSTER = register(registrar, "pet_roster", new RosterItem(ItemSettings.create().stacksTo(1)));
        // The uncolored ocarina is registered after the colored ones and is not placed in
        // COLORED_OCARINAS.
        OCARINA = register(registrar, "ocarina", new OcarinaItem(ItemSettings.create().stacksTo(1)));
    }

    private static Item register(
            BiConsumer<ResourceLocation, Item> registrar,
            String name,
            Item item
    ) {
        registrar.accept(id(name), item);
        return item;
    }

    private static ResourceLocation id(String name) {
        return new CompatResourceLocation("friendsforlife", name).unwrap();
    }
}
