package net.jalrerix.friendsforlife.packets;

import net.minecraft.class_2338;
import net.minecraft.class_2960;

/**
 * Sends the dimension id with the block position, since a position alone does not say which level
 * it is in.
 */
public record DefaultSetHomeRequestPacket(class_2338 defaultSetHomeRequestPos,
                                          class_2960 dimId) {
}
