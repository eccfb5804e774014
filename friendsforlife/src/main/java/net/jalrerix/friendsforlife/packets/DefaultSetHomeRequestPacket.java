/*
 * Record pairing a block position with the resource id of its dimension.
 */
package net.jalrerix.friendsforlife.packets;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public record DefaultSetHomeRequestPacket(BlockPos defaultSetHomeRequestPos,
                                          ResourceLocation dimId) {
}
