/*
 * When the horse inventory menu closes, refreshes the pet record of the horse the menu was opened
 * for.
 */
package net.jalrerix.friendsforlife.mixin;

import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1724;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1724.class)
public class HorseInventoryMenuMixin {

    /**
     * The horse this menu belongs to, read from the menu's own final field.
     */
    @Final @Shadow private class_1496 field_7837;

    @Unique
    private void updateEntityData(MinecraftServer server) {
        if (server != null) {
            // Unlike the horse mixins, this finds the record with get and the pet id from
            // TrackableEntityDecorator, not with getByEntityId and method_5667.
            PetData trackedPetData = PetTracker.get(server).get(((TrackableEntityDecorator) this.field_7837).friendsforlife_getUuid());
            if (trackedPetData != null) trackedPetData.updateEntityData(server, this.field_7837::method_5647);
        }
    }

    @Inject(method = "removed", at = @At("TAIL"))
    private void friendsforlife$syncHorseData(class_1657 player, CallbackInfo ci) {
        // Runs after vanilla's removed handling; a null server makes the refresh do nothing.
        updateEntityData(field_7837.method_5682());
    }
}
