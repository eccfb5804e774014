// Stand-in for Minecraft's AnimalArmorItem: horse armour, worn in a horse's body slot.
package net.minecraft.world.item;

public class AnimalArmorItem extends Item {
    public AnimalArmorItem(Properties properties) {
        super(properties);
    }
}
