/*
 * Declares one accessor returning a MinecraftServer from the implementing object.
 */
package net.jalrerix.friendsforlife.accessors;

import net.minecraft.server.MinecraftServer;

public interface EntityAccessor {
    MinecraftServer friendsforlife_getServer();
}
