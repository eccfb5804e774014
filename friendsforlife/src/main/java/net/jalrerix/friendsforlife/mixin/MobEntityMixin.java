/*
 * Gives other code access to a mob's goal selector. It also stops any mob that has a pet record
 * from treating an entity type as attackable.
 */
package net.jalrerix.friendsforlife.mixin;

import net.jalrerix.friendsforlife.accessors.MobEntityAccessor;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Mob.class)
public abstract class MobEntityMixin implements MobEntityAccessor {

    /**
     * Shadowed so accessor callers can reach the mob's AI goal list.
     */
    @Final
    @Shadow
    protected GoalSelector goalSelector;

    @Override
    public GoalSelector friendsforlife_getGoalSelector() {
        return goalSelector;
    }

    /**
     * A mob with a tracked record refuses every entity type. The record is found by the mob's
     * vanilla UUID with getByEntityId(). With no server, vanilla logic decides.
     */
    @Inject(method = "canAttackType", at = @At("HEAD"), cancellable = true)
    private void stopTamedPetsAttacking(final EntityType<?> type, CallbackInfoReturnable<Boolean> cir) {
        // The server comes from the mob's own level, which is null on the client.
        final MinecraftServer server = ((Mob) (Object) this).level().getServer();

        if (server == null) {
            return;
        }

        final PetData trackedPetData = PetTracker.get(server).getByEntityId(((Mob) (Object) this).getUUID());
        if (trackedPetData != null) {
            // Setting the return value at HEAD cancels the vanilla check, so no type is attackable
            // whatever the pet's mode. TamableAnimalMixin, by contrast, blocks only companions.
            cir.setReturnValue(false);
        }
    }
}
