// Stand-in for owo-lib's ServerAccess: the sending player and the server, handed to a serverbound handler.
package io.wispforest.owo.network;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record ServerAccess(ServerPlayer player, MinecraftServer runtime) {
}
