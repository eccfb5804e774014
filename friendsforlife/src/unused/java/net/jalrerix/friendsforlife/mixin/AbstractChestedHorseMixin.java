/*
 * After a chested horse-type entity changes its chest state, refreshes the stored data of the pet
 * record that matches the entity, if one exists.
 */
package net.jalrerix.friendsforlife.mixin;

import net.jalrerix.friendsforlife.accessors.EntityAccessor;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.class_1492;
import net.minecraft.class_1496;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1492.class)
public abstract class AbstractChestedHorseMixin {

    @Inject(method = "setChest", at = @At("TAIL"))
    private void setChest(boolean hasChest, CallbackInfo ci) {
        // Cast to class_1496 to reach method_5667 and method_5647, which the lookup and the data
        // refresh below use.
        class_1496 self = (class_1496) (Object) this;
        MinecraftServer server = ((EntityAccessor) self).friendsforlife_getServer();
        // Nothing happens when there is no server or when no record matches.
        if (server != null) {
            PetData trackedPetData = PetTracker.get(server).getByEntityId(self.method_5667());
            if (trackedPetData != null) trackedPetData.updateEntityData(server, self::method_5647);
        }
    }
}
