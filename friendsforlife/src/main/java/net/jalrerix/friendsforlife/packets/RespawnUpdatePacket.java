/*
 * Record pairing a block position with its dimension's resource id.
 */
package net.jalrerix.friendsforlife.packets;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public record RespawnUpdatePacket(BlockPos respawnUpdatePos,ResourceLocation dimId) {
}
