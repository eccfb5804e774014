// Stand-in for owo-lib's ClientAccess: the local player and the client, handed to a clientbound handler.
package io.wispforest.owo.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public record ClientAccess(LocalPlayer player, Minecraft runtime) {
}
