package net.jalrerix.friendsforlife.packets;

import net.minecraft.class_2338;
import net.minecraft.class_2960;

/**
 * Has the same shape as HomeUpdatePacket, a position plus the id of its dimension.
 */
public record RespawnUpdatePacket(class_2338 respawnUpdatePos,class_2960 dimId) {
}
