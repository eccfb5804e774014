/*
 * Each horse keeps its state in @Unique fields exposed through the TrackableEntityDecorator
 * getters and setters. Equipping a saddle or body armor looks up the pet record by the entity's
 * method_5667 value and lets that record refresh its stored entity data. Saving and loading both
 * hook in at the tail of vanilla's methods, so vanilla's own fields are handled first.
 */
package net.jalrerix.friendsforlife.mixin;

import java.util.UUID;

import net.jalrerix.friendsforlife.accessors.EntityAccessor;
import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds pet-tracking state to horse-like entities and saves the pet id, follow mode and downed flag
 * with the entity's own save data.
 */
@Mixin(class_1496.class)
public abstract class AbstractHorseMixin implements TrackableEntityDecorator {

    /**
     * These are save-data keys; renaming any of them makes previously saved horses load without
     * that value.
     */
    @Unique
    private final String FOLLOW_MODE = "FriendsForLifeFollowMode";
    @Unique
    private final String PET_UUID = "FriendsForLifeEntityUUID";
    @Unique
    private final String IS_DOWNED = "FriendsForLifeIsDowned";

    /**
     * Starts as false and is written on every save, so a missing key on load leaves it false.
     */
    @Unique
    private boolean friendsforlife_downed = false;

    @Override
    public boolean friendsforlife_getDowned() {
        return this.friendsforlife_downed;
    }

    @Override
    public void friendsforlife_setDowned(boolean value) {
        this.friendsforlife_downed = value;
    }

    /**
     * Each new instance starts with a random pet id. readStateFromNbt replaces it with the saved
     * id when the key is present, which keeps the id stable across reloads.
     */
    @Unique
    private UUID friendsforlife_uuid = UUID.randomUUID();

    /**
     * Stays null until set. A null mode is not written on save, and on load it stays null when the
     * key is absent.
     */
    @Unique
    @Nullable
    private PetData.FollowMode friendsforlife_mode;

    @Override
    public UUID friendsforlife_getUuid() {
        return this.friendsforlife_uuid;
    }

    @Override
    public void friendsforlife_setUuid(UUID uuid) {
        this.friendsforlife_uuid = uuid;
    }

    @Override
    public PetData.FollowMode friendsforlife_getMode() {
        return this.friendsforlife_mode;
    }

    @Override
    public void friendsforlife_setMode(PetData.FollowMode mode) {
        this.friendsforlife_mode = mode;
    }

    /**
     * Shared refresh used by both equip hooks; it does nothing when there is no server or no
     * record matches.
     */
    @Unique
    private void updateEntityData() {
        class_1496 self = (class_1496) (Object) this;
        MinecraftServer server = ((EntityAccessor) self).friendsforlife_getServer();
        if (server != null) {
            PetData trackedPetData = PetTracker.get(server).getByEntityId(self.method_5667());
            if (trackedPetData != null) trackedPetData.updateEntityData(server, self::method_5647);
        }
    }

    @Inject(method = "equipSaddle", at = @At("TAIL"))
    private void onSaddle(class_1799 stack, @Nullable class_3419 soundSourcy, CallbackInfo ci) {
        updateEntityData();
    }

    @Inject(method = "equipBodyArmor", at = @At("TAIL"))
    private void equipBodyArmor(class_1657 player, class_1799 stack, CallbackInfo ci) {
        updateEntityData();
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void writeStateToNbt(class_2487 nbt, CallbackInfo ci) {
        // The pet id and the downed flag are always written; the mode is written only when it is
        // set.
        nbt.method_25927(this.PET_UUID, this.friendsforlife_getUuid());
        // The mode is saved as its numeric id and turned back into a FollowMode with fromId on
        // load.
        if (this.friendsforlife_mode != null) nbt.method_10569(this.FOLLOW_MODE, this.friendsforlife_mode.id);
        nbt.method_10556(this.IS_DOWNED, this.friendsforlife_getDowned());
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void readStateFromNbt(class_2487 nbt, CallbackInfo ci) {
        // Each value is read only if its key exists, so data without a key keeps the field's
        // current value.
        if (nbt.method_10545(PET_UUID)) {
            UUID entityUuid = nbt.method_25926(PET_UUID);
            this.friendsforlife_setUuid(entityUuid);
        }
        if (nbt.method_10545(FOLLOW_MODE)) {
            PetData.FollowMode mode = PetData.FollowMode.fromId(nbt.method_10550(FOLLOW_MODE));
            this.friendsforlife_setMode(mode);
        }
        if (nbt.method_10545(this.IS_DOWNED)) {
            boolean isDowned = nbt.method_10577(this.IS_DOWNED);
            this.friendsforlife_setDowned(isDowned);
        }
    }
}
