/*
 * Changes the spot a RandomStrollGoal picks so that pets with forced wandering stay near a home.
 * After getPosition returns, the pet's home is looked up, first from its PetTracker record and
 * then from HomeBlock for its owner. If the chosen spot is more than 10 blocks from the home
 * block's center, it is moved to exactly that distance in the same direction.
 */
package net.jalrerix.friendsforlife.mixin;

import net.jalrerix.friendsforlife.accessors.TameableEntityDecorator;
import net.jalrerix.friendsforlife.homeblock.HomeBlock;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RandomStrollGoal.class)
public abstract class WanderAroundGoalMixin {
  @Shadow
  @Final
  protected PathfinderMob mob;

  @Inject(
          method = "getPosition",
          at = @At("RETURN"),
          cancellable = true
  )

  private void clampWanderRadius(CallbackInfoReturnable<Vec3> cir) {
    Vec3 target = cir.getReturnValue();
    // A null result means no stroll spot was chosen, so it passes through untouched.
    if (target == null) return;

    // Mobs that are not tamable, or whose friendsforlife_isForceWander flag is off, keep the
    // target they were given.
    if (this.mob instanceof TamableAnimal pet && pet instanceof TameableEntityDecorator wanderable && wanderable.friendsforlife_isForceWander()) {
      HomeBlock.HomeBlockHandle home = null;
      PetTracker tracker = PetTracker.get(pet.getServer());
      PetData pd = tracker.getByEntityId(pet.getUUID());
      HomeBlock.HomeBlockHandle petHbh = pd != null ? pd.getHomeBlock() : null;
      // The pet's own home block is preferred, and the HomeBlock lookup by getOwnerUUID is the
      // fallback. If neither gives a home, the target is left as returned.
      if (petHbh != null && petHbh.pos() != null) {
        home = petHbh;
      } else {
        HomeBlock homes = HomeBlock.get(pet.getServer());
        home = homes.getHome(pet.getServer(), pet.getOwnerUUID());
      }

      if (home != null) {
        Vec3 homePos = Vec3.atCenterOf(home.pos());
        // distanceTo measures in all three axes, so height differences also count toward this
        // radius.
        double wanderRadius = 10.0;

        // Pull targets outside the radius back onto the circle around home
        if (target.distanceTo(homePos) > wanderRadius) {
          // Example: home center (0.5, 64.5, 0.5) and target (20.5, 64.5, 0.5) are 20 apart,
          // giving direction (1, 0, 0) and new target (10.5, 64.5, 0.5).
          Vec3 direction = target.subtract(homePos).normalize();
          target = homePos.add(direction.scale(wanderRadius));

          cir.setReturnValue(target);
        }
      }
    }
  }
}
