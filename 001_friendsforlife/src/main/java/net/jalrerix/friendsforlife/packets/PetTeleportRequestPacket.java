package net.jalrerix.friendsforlife.packets;

import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2960;

/**
 * shouldWander is a boxed Boolean, so unlike a primitive it can be null.
 */
public record PetTeleportRequestPacket(UUID uuid,class_2338 petTeleportRequestPos,class_2960 dim,Boolean shouldWander) {}
