// Stand-in for Minecraft's Items: the vanilla items the mod and the host use.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()) {
        @Override
        protected String descriptionKind() {
            return "block";
        }
    });
    public static final Item SADDLE = register("saddle", new Item(new Item.Properties().stacksTo(1)));
    /**
     * A plain item here, not a block item as in Minecraft, so it cannot place a chest.
     */
    public static final Item CHEST = register("chest", new Item(new Item.Properties()) {
        @Override
        protected String descriptionKind() {
            return "block";
        }
    });
    public static final Item LEATHER_HORSE_ARMOR = register("leather_horse_armor", new AnimalArmorItem(new Item.Properties().stacksTo(1)));
    public static final Item IRON_HORSE_ARMOR = register("iron_horse_armor", new AnimalArmorItem(new Item.Properties().stacksTo(1)));
    public static final Item GOLDEN_HORSE_ARMOR = register("golden_horse_armor", new AnimalArmorItem(new Item.Properties().stacksTo(1)));
    public static final Item DIAMOND_HORSE_ARMOR = register("diamond_horse_armor", new AnimalArmorItem(new Item.Properties().stacksTo(1)));
    public static final Item BONE = register("bone", new Item(new Item.Properties()));

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, new ResourceLocation("minecraft", name), item);
    }

    /** Loading this class registers the items above. */
    public static void bootstrap() {
    }
}
