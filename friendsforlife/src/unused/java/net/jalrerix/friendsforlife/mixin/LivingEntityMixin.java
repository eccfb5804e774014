/*
 * Keeps guardian-mode pets from dying. A hit that would bring their health to zero or below is
 * cancelled, and the pet is marked downed and recreated at its home. While a trackable pet in
 * guardian mode is downed, its whole tick is skipped, so the two hooks share the downed flag held
 * through TrackableEntityDecorator.
 */
package net.jalrerix.friendsforlife.mixin;

import java.util.Objects;

import net.jalrerix.friendsforlife.TameableWanderHelper;
import net.jalrerix.friendsforlife.accessors.TameableEntityDecorator;
import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.homeblock.HomeBlock;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1321;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3414;
import net.minecraft.class_5321;
import net.minecraft.class_6025;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    @Unique
    protected int downedTicks = 0;

    /**
     * Shadowed so setDowned can call these protected methods for the sound played below.
     */
    @Shadow protected abstract class_3414 method_6002();

    @Shadow protected abstract float method_6107();

    // Heals the pet instead of letting it die and recreates it at its home position
    @Unique
    private void setDowned() {
        class_1309 self = (class_1309) (Object) this;

        // Only entities that carry the tracking state are handled, and the cast to class_6025
        // requires such entities to implement it too.
        if (self instanceof TrackableEntityDecorator pet) {
            class_6025 ownable = (class_6025) self;

            self.method_6033(self.method_6063());
            self.method_6012();
            pet.friendsforlife_setDowned(true);
            // The owner is messaged only when the owner resolves to a player.
            if (ownable.method_35057() instanceof class_1657 owner) owner.method_7353(class_2561.method_43469("message.friendsforlife.pet_retreated", self.method_5477()), true);

            // requireNonNull throws at once if the entity has no server.
            Objects.requireNonNull(self.method_5682()).execute(() -> {
                PetData pd = PetTracker.get(self.method_5682()).get(pet.friendsforlife_getUuid());
                // These assert checks run only when JVM assertions are enabled.
                assert pd != null;
                HomeBlock hb = HomeBlock.get(self.method_5682());
                assert hb != null;
                HomeBlock.HomeBlockHandle home = hb.getHome(self.method_5682(), pd.ownerUuid);
                assert home != null;

                class_2338 homePos = pd.homePosition;
                class_5321<class_1937> homeDim = pd.homeDimension;
                // The pet's own home is used only when both position and dimension are set;
                // otherwise the owner's home from HomeBlock is used.
                if(homePos == null || homeDim == null) {
                    homePos = home.pos();
                    homeDim = home.dim();
                }

                pet.friendsforlife_setDowned(true);
                // The downed state is set on the entity again and recorded in the pet record
                // before the entity is recreated.
                pd.setDowned(self.method_5682());

                // Recreation at the home coordinates also receives the current entity; if the
                // returned entity is tameable, it is set to wander.
                class_1309 livingEntity = pd.recreateEntity(self.method_5682(),
                        homeDim,
                        homePos.method_10263(),
                        homePos.method_10264(),
                        homePos.method_10260(),
                        self
                );

                if (livingEntity instanceof class_1321 tame) {
                    TameableWanderHelper.makeTameableWander(tame);
                }

                // The death sound plays only when the entity supplies one.
                class_3414 deathSound = this.method_6002();
                if (deathSound != null) {
                    self.method_5783(deathSound, this.method_6107(), self.method_6017());
                }

                ((class_1314) (Object) self).method_5942().method_6340();

                if (self.method_6113()) {
                    self.method_18400();
                }
                self.method_18800(0.0, 0.0, 0.0);
            });
        }
    }

    /**
     * Cancelling at the head skips the entire tick, which freezes a downed guardian pet; pets that
     * are not guardians, or not downed, tick normally.
     */
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void friendsforlife$downedTick(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;

        if(self instanceof class_6025) {
            TrackableEntityDecorator pet = ((self instanceof TrackableEntityDecorator) ? (TrackableEntityDecorator) self : null);

            if (pet != null) {
                if (pet.friendsforlife_getMode() == PetData.FollowMode.GUARDIAN && pet.friendsforlife_getDowned())
                    ci.cancel();
            }
        }
    }

    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void friendsforlife$preventDeath(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309) (Object) this;

        if ((Object) self instanceof class_1321) {
            TameableEntityDecorator pet = ((self instanceof TameableEntityDecorator) ? (TameableEntityDecorator) self : null);

            // For example, at 4 health a hit of 4 leaves 0, which triggers the retreat and returns
            // false, so no damage applies; a hit of 3.5 leaves 0.5 and proceeds normally. Damage
            // for which method_5530 is true always goes through.
            if (pet != null && Objects.equals(pet.friendsforlife_getMode(), PetData.FollowMode.GUARDIAN) && !source.method_5530() && self.method_6032() - amount <= 0.0F) {
                setDowned();
                cir.setReturnValue(false);
            }
        }
        else if((Object) self instanceof class_1496) {
            TrackableEntityDecorator pet = ((self instanceof TrackableEntityDecorator) ? (TrackableEntityDecorator) self : null);

            if (pet != null && Objects.equals(pet.friendsforlife_getMode(), PetData.FollowMode.GUARDIAN) && !source.method_5530() && self.method_6032() - amount <= 0.0F) {
                setDowned();
                cir.setReturnValue(false);
            }
        }
    }
}
