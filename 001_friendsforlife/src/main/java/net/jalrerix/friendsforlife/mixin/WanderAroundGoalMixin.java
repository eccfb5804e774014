package net.jalrerix.friendsforlife.mixin;

import net.jalrerix.friendsforlife.accessors.TameableEntityDecorator;
import net.jalrerix.friendsforlife.homeblock.HomeBlock;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.class_1314;
import net.minecraft.class_1321;
import net.minecraft.class_1379;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps force-wandering pets within 10 blocks of a home by adjusting the target chosen by the
 * wander goal.
 */
@Mixin(class_1379.class)
public abstract class WanderAroundGoalMixin {
  @Shadow
  @Final
  protected class_1314 field_6566;

  @Inject(
          method = "getPosition",
          at = @At("RETURN"),
          cancellable = true
  )

  private void clampWanderRadius(CallbackInfoReturnable<class_243> cir) {
    class_243 target = cir.getReturnValue();
    // Null means no position was found, so there is nothing to clamp.
    if (target == null) return;

    // Only decorated tameable animals with forced wander on are clamped. Every other mob keeps the
    // original target.
    if (this.field_6566 instanceof class_1321 pet && (pet instanceof TameableEntityDecorator && ((TameableEntityDecorator) pet).friendsforlife_isForceWander())) {
      HomeBlock.HomeBlockHandle home = null;
      PetTracker tracker = PetTracker.get(pet.method_5682());
      PetData pd = tracker.getByEntityId(pet.method_5667());
      HomeBlock.HomeBlockHandle petHbh = pd != null ? pd.getHomeBlock() : null;
      // The pet's own home block is preferred, and the HomeBlock lookup by method_6139 is the
      // fallback. If neither gives a home, the target is left as returned.
      if (petHbh != null && petHbh.pos() != null) {
        home = petHbh;
      } else {
        HomeBlock homes = HomeBlock.get(pet.method_5682());
        home = homes.getHome(pet.method_5682(), pet.method_6139());
      }

      if (home != null) {
        class_243 homePos = class_243.method_24953(home.pos());
        double wanderRadius = 10.0;

        // Pull targets outside the radius back onto the circle around home
        if (target.method_1022(homePos) > wanderRadius) {
          class_243 direction = target.method_1020(homePos).method_1029();
          target = homePos.method_1019(direction.method_1021(wanderRadius));

          cir.setReturnValue(target);
        }
      }
    }
  }
}
