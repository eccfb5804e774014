// Stand-in for Minecraft's HorseInventoryMenu: a horse's inventory as open by a player (slot 0 saddle, 1 armour, 2+ chest).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class HorseInventoryMenu extends AbstractContainerMenu {
    private final Container horseContainer;
    private final AbstractHorse horse;
    private final Inventory playerInventory;

    public HorseInventoryMenu(int containerId, Inventory playerInventory, Container horseContainer, AbstractHorse horse, int columns) {
        super(containerId);
        this.playerInventory = playerInventory;
        this.horseContainer = horseContainer;
        this.horse = horse;
        horseContainer.startOpen(playerInventory.player);
    }

    public AbstractHorse getHorse() {
        return horse;
    }

    public ItemStack getItem(int slot) {
        if (slot == 1) return horse.getBodyArmorItem();
        return horseContainer.getItem(slot == 0 ? 0 : slot - 1);
    }

    /** Puts a stack in a menu slot, as a player moving items in the screen does. */
    public void setItem(int slot, ItemStack stack) {
        if (slot == 1) horse.setBodyArmorItem(stack);
        else horseContainer.setItem(slot == 0 ? 0 : slot - 1, stack);
    }

    @Override
    public boolean stillValid(Player player) {
        return horse.isAlive() && horse.distanceTo(player) < 8f;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        horseContainer.stopOpen(player);
    }
}
