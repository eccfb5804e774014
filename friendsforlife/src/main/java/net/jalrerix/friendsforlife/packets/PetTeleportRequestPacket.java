/*
 * Record with a UUID, a block position, a dimension id and a boxed shouldWander flag, which may be
 * null.
 */
package net.jalrerix.friendsforlife.packets;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public record PetTeleportRequestPacket(UUID uuid,BlockPos petTeleportRequestPos,ResourceLocation dim,Boolean shouldWander) {}
