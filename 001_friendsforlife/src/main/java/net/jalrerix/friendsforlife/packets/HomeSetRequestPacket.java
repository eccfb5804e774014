package net.jalrerix.friendsforlife.packets;

import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2960;

/**
 * Position and dimension id travel together, so the requested home is tied to one level.
 */
public record HomeSetRequestPacket(UUID uuid,class_2338 homeSetRequestPos,class_2960 dimId) {
}
