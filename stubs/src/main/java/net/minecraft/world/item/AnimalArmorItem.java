// Stand-in for Minecraft's AnimalArmorItem: horse armour, worn in a horse's body slot.
package net.minecraft.world.item;

public class AnimalArmorItem extends Item {
    private final int protection;

    public AnimalArmorItem(int protection, Properties properties) {
        super(properties);
        this.protection = protection;
    }

    public int getProtection() {
        return protection;
    }
}
