/*
 * Record holding a list of entries, each pairing a UUID with a pet UUID.
 */
package net.jalrerix.friendsforlife.packets;

import java.util.List;
import java.util.UUID;

public record OcarinaListPacket(List<Entry> ocarinaToPet) {
  public record Entry(UUID uuid,UUID petUuid) {}
}
