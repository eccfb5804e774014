/*
 * Record pairing an entity's UUID with an NBT compound of data.
 */
package net.jalrerix.friendsforlife.packets;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

public record EntityUpdatePacket(
        UUID uuid,
        CompoundTag entityData
) {}
