/*
 * Record pairing a UUID with a mode given as an int code.
 */
package net.jalrerix.friendsforlife.packets;

import java.util.UUID;

public record SetPetModePacket(UUID uuid,int mode) {}
