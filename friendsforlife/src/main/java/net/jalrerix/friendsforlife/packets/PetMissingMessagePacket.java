/*
 * Record carrying one UUID and nothing else.
 */
package net.jalrerix.friendsforlife.packets;

import java.util.UUID;

public record PetMissingMessagePacket(UUID uuid) {}
