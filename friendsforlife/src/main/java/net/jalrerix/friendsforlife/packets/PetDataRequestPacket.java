/*
 * Record carrying only the UUID of the pet it concerns.
 */
package net.jalrerix.friendsforlife.packets;

import java.util.UUID;

public record PetDataRequestPacket(UUID petUuid) {}
