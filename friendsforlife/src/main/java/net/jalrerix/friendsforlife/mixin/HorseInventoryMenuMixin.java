/*
 * When a horse inventory screen closes, this sends a fresh save-data snapshot of that horse to its
 * tracked pet record. Item changes made in the menu then reach the pet database.
 */
package net.jalrerix.friendsforlife.mixin;

import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.HorseInventoryMenu;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HorseInventoryMenu.class)
public class HorseInventoryMenuMixin {

    /**
     * The horse this menu edits, shadowed from the vanilla menu class.
     */
    @Final
    @Shadow
    private AbstractHorse horse;

    /**
     * Unlike the horse mixins, this looks the record up with get() by the mod's pet UUID rather
     * than by the vanilla entity UUID. It does nothing when the server is null, as on the client,
     * or when the horse has no record.
     */
    @Unique
    private void updateEntityData(MinecraftServer server) {
        if (server != null) {
            PetData trackedPetData = PetTracker.get(server).get(((TrackableEntityDecorator)horse).friendsforlife_getUuid());
            if (trackedPetData != null) {
                trackedPetData.updateEntityData(server, horse::saveWithoutId);
            }
        }
    }

    /**
     * TAIL of removed, so the vanilla close logic has run before the snapshot is taken.
     */
    @Inject(method = "removed", at = @At("TAIL"))
    private void friendsforlife$syncHorseData(Player player, CallbackInfo ci) {
        updateEntityData(horse.getServer());
    }
}
