/*
 * Record listing entries, each holding a UUID, a custom name string and a block position.
 */
package net.jalrerix.friendsforlife.packets;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;

public record PetTrackerUpdatePacket(List<Entry> pets) {
  public record Entry(UUID uuid,String customName,BlockPos petTrackerUpdatePos) {}
}
