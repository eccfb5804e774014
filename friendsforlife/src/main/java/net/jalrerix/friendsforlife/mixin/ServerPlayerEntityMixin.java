package net.jalrerix.friendsforlife.mixin;

import net.jalrerix.friendsforlife.Net;
import net.jalrerix.friendsforlife.homeblock.HomeBlock;
import net.jalrerix.friendsforlife.packets.HomeUpdatePacket;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerEntityMixin {

    /**
     * At RETURN, after the spawn point is stored. Only players with no saved home are sent a
     * HomeUpdatePacket. A null position sends nothing. The dimension sent is the dimension argument,
     * the one the respawn position lies in.
     */
    @Inject(method = "setRespawnPosition", at = @At("RETURN"))
    private void onSetSpawnPoint(
            ResourceKey<Level> dimension,
            @Nullable BlockPos pos,
            float angle,
            boolean forced,
            boolean update,
            CallbackInfo ci
    ) {
        ServerPlayer self = (ServerPlayer)(Object)this;

        if (!HomeBlock.get(self.server).hasHome(self.getUUID()) && pos != null) {
            Net.CHANNEL.serverHandle(self).send(
                    new HomeUpdatePacket(pos, dimension.location())
            );
        }
    }
}
