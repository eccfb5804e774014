package net.jalrerix.friendsforlife.packets;

import net.minecraft.class_2338;
import net.minecraft.class_2960;

/**
 * Sent when a player without a home gets a non-null respawn position.
 */
public record HomeUpdatePacket(class_2338 homeUpdatePos,class_2960 dimId) {
}
