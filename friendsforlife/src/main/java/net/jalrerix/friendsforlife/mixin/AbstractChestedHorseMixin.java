/*
 * Keeps a chested horse's pet record in step with its chest. After vanilla setChest finishes, a
 * fresh save-data snapshot of the horse goes to the PetData record found by its vanilla entity
 * UUID.
 */
package net.jalrerix.friendsforlife.mixin;

import net.jalrerix.friendsforlife.accessors.EntityAccessor;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.animal.horse.AbstractChestedHorse;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractChestedHorse.class)
public abstract class AbstractChestedHorseMixin {

    /**
     * TAIL, so the snapshot already holds the new chest state. A horse with no reachable server,
     * as on the client, or with no record is left untouched.
     */
    @Inject(method = "setChest", at = @At("TAIL"))
    private void setChest(boolean chest, CallbackInfo ci) {
        AbstractHorse self = (AbstractHorse) (Object) this;
        MinecraftServer server = ((EntityAccessor) self).friendsforlife_getServer();
        if (server != null) {
            PetData trackedPetData = PetTracker.get(server).getByEntityId(self.getUUID());
            if (trackedPetData != null) {
                trackedPetData.updateEntityData(server, self::saveWithoutId);
            }
        }
    }
}
