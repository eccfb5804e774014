/*
 * Record carrying a map of bindings from one UUID to another.
 */
package net.jalrerix.friendsforlife.packets;

import java.util.Map;
import java.util.UUID;

public record OcarinaRequestPacket(Map<UUID, UUID> bindings) {}
