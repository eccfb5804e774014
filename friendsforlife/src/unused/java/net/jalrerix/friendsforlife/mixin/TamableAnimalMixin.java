/*
 * Adds friendsforlife state to class_1321 through TameableEntityDecorator: a downed flag, a
 * separate UUID, an optional follow mode and a force-wander flag. The state is written at the tail
 * of addAdditionalSaveData and read back at the tail of readAdditionalSaveData under the four key
 * strings. canAttack is forced to false for tracked COMPANION pets, and every setOrderedToSit call
 * clears force-wander.
 */
package net.jalrerix.friendsforlife.mixin;

import java.util.Objects;
import java.util.UUID;

import net.jalrerix.friendsforlife.accessors.TameableEntityDecorator;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_2487;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1321.class)
public abstract class TamableAnimalMixin implements TameableEntityDecorator {

  @Unique
  private final String FOLLOW_MODE = "FriendsForLifeFollowMode";
  @Unique
  private final String FORCE_WANDER = "FriendsForLifeForceWander";
  @Unique
  private final String PET_UUID = "FriendsForLifeEntityUUID";
  @Unique
  private final String IS_DOWNED = "FriendsForLifeIsDowned";
  @Unique
  private boolean friendsforlife_downed = false;

  @Override
  @Unique
  public boolean friendsforlife_getDowned() {
    return friendsforlife_downed;
  }

  @Override
  @Unique
  public void friendsforlife_setDowned(boolean value) {
    friendsforlife_downed = value;
  }

  /**
   * A fresh random value per instance, which readStateFromNbt replaces whenever the PET_UUID key
   * is present.
   */
  @Unique
  private UUID friendsforlife_uuid = UUID.randomUUID();
  /**
   * Stays null until set or loaded; a null mode is not written, so on reload the key is absent and
   * the field stays null.
   */
  @Unique
  private @Nullable PetData.FollowMode friendsforlife_mode;

  @Override
  public UUID friendsforlife_getUuid() {
    return friendsforlife_uuid;
  }

  @Override
  public void friendsforlife_setUuid(UUID uuid) {
    friendsforlife_uuid = uuid;
  }

  @Override
  public PetData.FollowMode friendsforlife_getMode() {
    return friendsforlife_mode;
  }

  @Override
  public void friendsforlife_setMode(PetData.FollowMode mode) {
    friendsforlife_mode = mode;
  }

  @Unique
  private boolean friendsforlife_forceWander = false;

  @Override
  public boolean friendsforlife_isForceWander() {
    return friendsforlife_forceWander;
  }

  @Override
  public void friendsforlife_setForceWander(boolean value) {
    friendsforlife_forceWander = value;
  }


  @Inject(method = "canAttack", at = @At("HEAD"), cancellable = true)
  private void friendsforlife$disableAttackingIfCompanion(class_1309 target, CallbackInfoReturnable<Boolean> cir) {
    MinecraftServer server = target.method_37908().method_8503();
    if (server == null) {
      return;
    }
    var self = (class_1321) (Object) this;

    var trackedPetData = PetTracker.get(server).getByEntityId(self.method_5667());
    // Needs both a PetTracker record for this entity's method_5667 id and COMPANION mode; other
    // modes attack normally.
    if (trackedPetData != null && friendsforlife_getMode() != null && Objects.equals(friendsforlife_getMode(), PetData.FollowMode.COMPANION)) {
      cir.setReturnValue(false);
    }
  }

  @Inject(
      method = "setOrderedToSit",
      at = @At("HEAD")
  )
  private void onSetSitting(boolean sitting, CallbackInfo ci) {
    // Runs for both true and false, so any sit order ends forced wandering.
    friendsforlife_forceWander = false;
  }

  @Inject(at = @At("TAIL"), method = "addAdditionalSaveData")
  private void writeStateToNbt(class_2487 nbt, CallbackInfo ci) {
    nbt.method_10556(FORCE_WANDER, friendsforlife_isForceWander());
    nbt.method_25927(PET_UUID, friendsforlife_getUuid());
    if (friendsforlife_mode != null) {
      nbt.method_10569(FOLLOW_MODE, friendsforlife_mode.id);
    }
    nbt.method_10556(IS_DOWNED, friendsforlife_getDowned());

  }


  @Inject(at = @At("TAIL"), method = "readAdditionalSaveData")
  private void readStateFromNbt(class_2487 nbt, CallbackInfo ci) {
    // Each key is read only if present; missing keys leave the defaults of not wandering, not
    // downed, random UUID and null mode.
    if (nbt.method_10545(FORCE_WANDER)) {
      friendsforlife_setForceWander(nbt.method_10577(FORCE_WANDER));
    }

    if (nbt.method_10545(PET_UUID)) {
      UUID entityUuid = nbt.method_25926(PET_UUID);
      friendsforlife_setUuid(entityUuid);
    }

    if (nbt.method_10545(FOLLOW_MODE)) {
      PetData.FollowMode mode = PetData.FollowMode.fromId(nbt.method_10550(FOLLOW_MODE));
      friendsforlife_setMode(mode);
    }

    if (nbt.method_10545(IS_DOWNED)) {
      boolean isDowned = nbt.method_10577(IS_DOWNED);
      friendsforlife_setDowned(isDowned);
    }
  }

}
