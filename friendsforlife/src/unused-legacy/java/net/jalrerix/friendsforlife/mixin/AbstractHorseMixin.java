/*
 * Extends class_1496 through a Mixin with pet-tracking state and keeps that state in the entity's
 * save data. Injections at the end of addAdditionalSaveData and readAdditionalSaveData write and
 * restore the id, follow mode and downed flag. The accessors implement TrackableEntityDecorator,
 * so other code reaches them by casting the entity. After equipArmor or equipSaddle finishes, the
 * entity's data is pushed to its PetTracker record when one exists.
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

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds pet-tracking state to class_1496: an id, a downed flag and a follow mode. All three are
 * written to the entity's save data.
 */
@Mixin(class_1496.class)
public abstract class AbstractHorseMixin implements TrackableEntityDecorator {
    
    /**
     * Save keys; reads are guarded by method_10545 on the same key, so renaming one makes data
     * stored under the old key be silently ignored.
     */
    @Unique
    private final String FOLLOW_MODE = "FriendsForLifeFollowMode";
    @Unique
    private final String PET_UUID = "FriendsForLifeEntityUUID";
    @Unique
    private final String IS_DOWNED = "FriendsForLifeIsDowned";
	/**
	 * Stays false for entities loaded from data that lacks the downed key.
	 */
	@Unique
	private boolean friendsforlife_downed = false;

	@Override
	@Unique
	public boolean friendsforlife_getDowned() {
		return friendsforlife_downed;
	}

	@Override
	@Unique
	public void friendsforlife_setDowned(boolean downed) {
		friendsforlife_downed = downed;
	}

    /**
     * Every entity starts with a fresh random id; readStateFromNbt replaces it with the saved one,
     * so the id is only stable across reloads once it has been written out.
     */
    @Unique
    private UUID friendsforlife_uuid = UUID.randomUUID();

    /**
     * Null until set or loaded; while null, no follow-mode key is written and
     * friendsforlife_getMode returns null.
     */
    @Unique
    private @Nullable PetData.FollowMode friendsforlife_mode;
	
    @Override
    public UUID friendsforlife_getUuid() {
        return friendsforlife_uuid;
    }

    @Override
    public void friendsforlife_setUuid(UUID newValue) {
        this.friendsforlife_uuid = newValue;
    }

    @Override
    public PetData.FollowMode friendsforlife_getMode() {
        return friendsforlife_mode;
    }

    @Override
    public void friendsforlife_setMode(PetData.FollowMode mode) {
        this.friendsforlife_mode = mode;
    }

	/**
	 * Looks the record up by self.method_5667(), not by friendsforlife_uuid, and does nothing when
	 * no server is reachable or the entity is untracked; the record receives the server and
	 * self::method_5647 to refresh itself.
	 */
	@Unique
	private void updateEntityData() {
		final var self = (class_1496) (Object) this;
		final var server = ((EntityAccessor) self).friendsforlife_getServer();
		if (server != null) {
			final var trackedPetData = PetTracker.get(server).getByEntityId(self.method_5667());
			if (trackedPetData != null) {
				trackedPetData.updateEntityData(server, self::method_5647);
			}
		}
	}

    /**
     * Injected at TAIL so the update sees the entity after the armor change has been applied.
     */
    @Inject(method = "equipArmor", at = @At("TAIL"))
    private void equipArmor(class_1657 player, class_1799 itemStack, CallbackInfo ci) {
		updateEntityData();
    }

	@Inject(method = "equipSaddle", at = @At("TAIL"))
	private void onSaddle(@Nullable class_3419 soundSource, CallbackInfo ci) {
		updateEntityData();
	}

    /**
     * The mode is written only when set, so a later read of this data leaves friendsforlife_mode
     * untouched.
     */
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void writeStateToNbt(class_2487 nbt, CallbackInfo ci) {
        nbt.method_25927(PET_UUID, friendsforlife_getUuid());
		if (friendsforlife_mode != null) nbt.method_10569(FOLLOW_MODE, friendsforlife_mode.id);
		nbt.method_10556(IS_DOWNED, friendsforlife_getDowned());
    }

    /**
     * Each key is applied only if present, so data saved without them keeps the defaults: a random
     * id, a null mode and not downed. What an unknown stored mode id becomes depends on
     * FollowMode.fromId.
     */
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void readStateFromNbt(class_2487 nbt, CallbackInfo ci) {
        if (nbt.method_10545(PET_UUID)) {
            final UUID entityUuid =  nbt.method_25926(PET_UUID);
            this.friendsforlife_setUuid(entityUuid);
        }

        if (nbt.method_10545(FOLLOW_MODE)) {
            final var mode = PetData.FollowMode.fromId(nbt.method_10550(FOLLOW_MODE));
            this.friendsforlife_setMode(mode);
        }

		if (nbt.method_10545(IS_DOWNED)) {
			final var isDowned = nbt.method_10577(IS_DOWNED);
			this.friendsforlife_setDowned(isDowned);
		}
    }
}
