/*
 * Record carrying a list of PetData.Entry values.
 */
package net.jalrerix.friendsforlife.packets;

import java.util.List;

import net.jalrerix.friendsforlife.petdatabase.PetData;

public record PetListPacket(List<PetData.Entry> pets) {}
