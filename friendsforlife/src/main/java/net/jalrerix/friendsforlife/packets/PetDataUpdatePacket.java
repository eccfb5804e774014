/*
 * Record wrapping a single PetData.Entry value for one pet.
 */
package net.jalrerix.friendsforlife.packets;

import net.jalrerix.friendsforlife.petdatabase.PetData;

public record PetDataUpdatePacket(PetData.Entry pet) {}
