// Stand-in for Minecraft's LocalPlayer: the client's copy of the local user, sharing the server player's inventory.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.*;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, UUID uuid, String name, Inventory sharedInventory) {
        super(level, uuid, name, sharedInventory);
    }
}
