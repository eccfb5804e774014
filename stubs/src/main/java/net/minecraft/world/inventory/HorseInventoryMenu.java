// Stand-in for Minecraft's HorseInventoryMenu: a horse's inventory as open by a player.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;

public class HorseInventoryMenu {
    private final AbstractHorse horse;

    public HorseInventoryMenu(AbstractHorse horse) {
        this.horse = horse;
    }

    /** Called when the player closes the menu. */
    public void removed(Player player) {
    }
}
