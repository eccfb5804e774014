package net.jalrerix.friendsforlife.mixin;

import net.jalrerix.friendsforlife.accessors.MobEntityAccessor;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1355;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Exposes the goal selector and keeps tracked pets from attacking.
 */
@Mixin(class_1308.class)
public abstract class MobEntityMixin implements MobEntityAccessor {

    @Shadow @Final protected class_1355 field_6201;

    @Override
    public class_1355 friendsforlife_getGoalSelector() {
        return this.field_6201;
    }

    /**
     * For any mob with a tracking record, canAttackType returns false for every type. The record
     * is found by the entity's UUID with getByEntityId, and mobs without a server are left alone.
     */
    @Inject(method = "canAttackType", at = @At("HEAD"), cancellable = true)
    private void stopTamedPetsAttacking(class_1299<?> type, CallbackInfoReturnable<Boolean> cir) {
        MinecraftServer server = ((class_1308) (Object) this).method_37908().method_8503();
        if (server == null) return;

        PetData trackedPetData = PetTracker.get(server).getByEntityId(((class_1308) (Object) this).method_5667());
        if (trackedPetData != null) cir.setReturnValue(false);
    }
}
