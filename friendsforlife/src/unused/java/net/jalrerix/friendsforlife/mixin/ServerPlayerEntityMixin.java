/*
 * Hooks the end of setRespawnPosition on class_3222. When the player has no stored home, it sends
 * that same player a HomeUpdatePacket over Net.CHANNEL, built from the new position and its
 * dimension.
 */
package net.jalrerix.friendsforlife.mixin;

import java.util.UUID;

import net.jalrerix.friendsforlife.Net;
import net.jalrerix.friendsforlife.homeblock.HomeBlock;
import net.jalrerix.friendsforlife.packets.HomeUpdatePacket;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class ServerPlayerEntityMixin {


  @Inject(method = "setRespawnPosition", at = @At("RETURN"))
  private void onSetSpawnPoint(class_5321<class_1937> dimension, @Nullable class_2338 pos, float angle, boolean forced, boolean update, CallbackInfo ci) {
    class_3222 self = (class_3222) (Object) this;
    UUID uuid = self.method_5667();
    HomeBlock home = HomeBlock.get(self.field_13995);
    // Nothing is sent when HomeBlock.hasHome finds a home for this player's method_5667 id, or
    // when pos is null. So only players without a stored home hear of respawn changes.
    if (!home.hasHome(uuid) && pos != null) {
      // The packet carries the id of the respawn position's dimension together with pos.
      class_2960 dimId = dimension.method_29177();
      Net.CHANNEL.serverHandle(self).send(new HomeUpdatePacket(pos, dimId));
    }
  }

}
