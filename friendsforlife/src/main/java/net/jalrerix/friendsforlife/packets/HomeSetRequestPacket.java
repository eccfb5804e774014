/*
 * Record carrying a UUID, a block position and that position's dimension id.
 */
package net.jalrerix.friendsforlife.packets;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public record HomeSetRequestPacket(UUID uuid,BlockPos homeSetRequestPos,ResourceLocation dimId) {
}
