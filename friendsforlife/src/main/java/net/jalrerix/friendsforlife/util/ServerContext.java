package net.jalrerix.friendsforlife.util;

import net.minecraft.server.MinecraftServer;

/**
 * Holds the running server once it has started.
 */
public class ServerContext {
    private static MinecraftServer server;

    public static void setServer(MinecraftServer value) {
        server = value;
    }
}
