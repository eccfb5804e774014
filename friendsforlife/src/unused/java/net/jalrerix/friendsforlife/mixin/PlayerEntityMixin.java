/*
 * Implements ShoulderAccessor on class_1657. friendsforlife_clearShoulder compares petUUID with
 * the "UUID" entry of the compounds from method_7356 and method_7308. For each match, it passes a
 * new class_2487 to method_7273 or method_7345 respectively.
 */
package net.jalrerix.friendsforlife.mixin;

import java.util.UUID;

import net.jalrerix.friendsforlife.accessors.ShoulderAccessor;
import net.minecraft.class_1657;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin implements ShoulderAccessor {

  @Shadow
  public abstract class_2487 method_7356();

  @Shadow public abstract class_2487 method_7308();

  @Shadow protected abstract void method_7273(class_2487 nbt);

  @Shadow protected abstract void method_7345(class_2487 nbt);

  @Override
  public void friendsforlife_clearShoulder(UUID petUUID) {
    // A compound is skipped unless it passes the negated method_33133 check and holds a "UUID"
    // entry. Both sides are checked independently, so a match on both clears both.
    if (!this.method_7356().method_33133() && (this.method_7356().method_25928("UUID") && this.method_7356().method_25926("UUID").equals(petUUID))) {
      this.method_7273(new class_2487());
    }

    if (!this.method_7308().method_33133() && (this.method_7308().method_25928("UUID") && this.method_7308().method_25926("UUID").equals(petUUID))) {
      this.method_7345(new class_2487());
    }
  }

}
