/*
 * Keeps guardian pets from dying. When a hit would bring a guardian tamable animal or horse to
 * zero health, hurt is cancelled and setDowned runs instead. setDowned heals the pet at once and
 * then hands the move home to the server's executor, where the downed state is written to the
 * record and the pet is recreated at its home. After that, the tick hook freezes a downed guardian
 * by cancelling its whole tick.
 */
package net.jalrerix.friendsforlife.mixin;

import java.util.Objects;

import net.jalrerix.friendsforlife.TameableWanderHelper;
import net.jalrerix.friendsforlife.accessors.TameableEntityDecorator;
import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.homeblock.HomeBlock;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    @Shadow protected abstract SoundEvent getDeathSound();

    @Shadow protected abstract float getSoundVolume();

    @Unique
    protected int downedTicks = 0;

    /**
     * This acts only on entities that carry TrackableEntityDecorator, and it casts them to
     * OwnableEntity. The full heal and cleared effects happen right away inside the hurt call, so
     * the entity comes out of this hit alive.
     */
    @Unique
    private void setDowned() {
        LivingEntity self = (LivingEntity) (Object) this;

        if (self instanceof TrackableEntityDecorator pet) {
            OwnableEntity oldTame = (OwnableEntity) self;
            self.setHealth(self.getMaxHealth());
            self.removeAllEffects();
            pet.friendsforlife_setDowned(true);
            // The owner may be offline, in which case there is no one to notify
            if (oldTame.getOwner() instanceof Player owner) {
                owner.displayClientMessage(
                    Component.translatable("message.friendsforlife.pet_retreated", self.getName()), true
                );
            }

            // The rest of the work is handed to the server's executor. requireNonNull throws if
            // the entity has no server.
            Objects.requireNonNull(self.getServer()).execute(() -> {
                // Get the values
                PetData pd = PetTracker.get(self.getServer()).get(pet.friendsforlife_getUuid());
                assert pd != null;

                var home = HomeBlock.get(self.getServer());
                assert home != null;
                var homeHandle = home.getHome(self.getServer(), pd.ownerUuid);
                assert homeHandle != null;

                BlockPos homePos = pd.homePosition;
                ResourceKey<Level> homeDim = pd.homeDimension;

                // The record's own home is used unless either half is missing. If homePosition is
                // set but homeDimension is null, both values come from the owner's home, so the
                // position and dimension never come from different sources.
                if (homePos == null || homeDim == null) {
                    homePos = homeHandle.pos();
                    homeDim = homeHandle.dim();
                }

                // Set Downed
                pet.friendsforlife_setDowned(true);
                pd.setDowned(self.getServer());

                // Recreate entity
                var transferredEntity = pd.recreateEntity(self.getServer(), homeDim, homePos.getX(), homePos.getY(), homePos.getZ(), self);

                // Only a recreated TamableAnimal is set to wander at its new home.
                if (transferredEntity instanceof TamableAnimal tame) {
                    TameableWanderHelper.makeTameableWander(tame);
                }

                // The sound is played by hand because the cancelled hurt call never reaches
                // vanilla's death handling.
                SoundEvent deathSound = getDeathSound();
                if (deathSound != null) {
                    self.playSound(deathSound, getSoundVolume(), self.getVoicePitch());
                }

                ((PathfinderMob) self).getNavigation().stop();
                if (self.isSleeping()) {
                    self.stopSleeping();
                }
                // Together with the navigation stop and the wake-up above, this leaves the old
                // entity at rest where it stands.
                self.setDeltaMovement(0, 0, 0);
            });
        }
    }

    /**
     * Cancelling at HEAD skips the whole tick, including AI and movement. The flag is checked
     * every tick, so the pet resumes as soon as downed goes back to false or its mode stops being
     * GUARDIAN.
     */
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void friendsforlife$downedTick(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;

        if (self instanceof OwnableEntity) {
            TrackableEntityDecorator pet = self instanceof TrackableEntityDecorator ted ? ted : null;

            // Both conditions must hold, so a downed pet in any other mode keeps ticking.
            if (pet != null && pet.friendsforlife_getMode() == PetData.FollowMode.GUARDIAN) {
                if (pet.friendsforlife_getDowned()) {
                    ci.cancel();
                }
            }

        }
    }

    // ============================================
    //        Prevent Guardian Pets from Dying
    // ============================================
    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void friendsforlife$preventDeath(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Returning false at HEAD stops vanilla from applying the damage at all. Damage from a
        // creative player passes through. For example, a guardian at 6 health hit for 6 ends at 0
        // and is downed, while a hit for 5.5 is applied normally.
        LivingEntity self = (LivingEntity) (Object) this;

        // Guardians
        if (self instanceof TamableAnimal) {
            TameableEntityDecorator pet = self instanceof TameableEntityDecorator ted ? ted : null;

            if (pet != null && Objects.equals(pet.friendsforlife_getMode(), PetData.FollowMode.GUARDIAN) && !source.isCreativePlayer()) {
                // The raw amount is compared with current health, before any reductions vanilla
                // would apply later.
                float remainingHealth = self.getHealth() - amount;
                if (remainingHealth <= 0f) {
                    setDowned();
                    cir.setReturnValue(false);
                }
            }
        }

        // Guardian Horse
        if (self instanceof AbstractHorse) {
            // The same rule applies to horses, which carry TrackableEntityDecorator rather than
            // TameableEntityDecorator.
            TrackableEntityDecorator pet = self instanceof TrackableEntityDecorator ted ? ted : null;

            if (pet != null && Objects.equals(pet.friendsforlife_getMode(), PetData.FollowMode.GUARDIAN) && !source.isCreativePlayer()) {
                float remainingHealth = self.getHealth() - amount;
                if (remainingHealth <= 0f) {
                    setDowned();
                    cir.setReturnValue(false);
                }
            }
        }
    }
}
