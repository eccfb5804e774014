/*
 * Record pairing a pet UUID with a flag for whether it is downed.
 */
package net.jalrerix.friendsforlife.packets;

import java.util.UUID;

public record PetDownedUpdatePacket(UUID uuid,boolean isDowned) {}
