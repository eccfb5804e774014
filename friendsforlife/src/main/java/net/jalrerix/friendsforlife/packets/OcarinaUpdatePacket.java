/*
 * Record pairing an ocarina UUID with a single pet UUID.
 */
package net.jalrerix.friendsforlife.packets;

import java.util.UUID;

public record OcarinaUpdatePacket(UUID ocarinaUuid,UUID petUuid) {}
