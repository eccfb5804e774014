/*
 * Record with no fields, so its type alone carries the meaning.
 */
package net.jalrerix.friendsforlife.packets;

public record PetListRequestPacket() {}
