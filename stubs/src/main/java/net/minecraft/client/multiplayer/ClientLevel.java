// Stand-in for Minecraft's ClientLevel: the client's view of a dimension, sharing the server level's blocks.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, Level serverLevel) {
        super(dimension, true, serverLevel);
    }
}
