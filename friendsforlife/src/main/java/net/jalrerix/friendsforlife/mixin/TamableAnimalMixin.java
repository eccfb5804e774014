/*
 * Gives every tamable animal the mod's pet fields: pet UUID, follow mode, downed flag and a
 * force-wander flag. All four are saved into and restored from the entity's NBT. It is the tamable
 * counterpart of AbstractHorseMixin and uses the same key strings plus a force-wander key. It also
 * stops tracked companions from attacking and clears force-wander whenever a sit order is given.
 */
package net.jalrerix.friendsforlife.mixin;

import java.util.Objects;
import java.util.UUID;

import net.jalrerix.friendsforlife.accessors.TameableEntityDecorator;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(TamableAnimal.class)
public abstract class TamableAnimalMixin implements TameableEntityDecorator {
    /**
     * These keys match AbstractHorseMixin, so both kinds of pet share one save layout; only
     * FORCE_WANDER is specific to tamables.
     */
    @Unique
    private final String FOLLOW_MODE = "FriendsForLifeFollowMode";

    @Unique
    private final String FORCE_WANDER = "FriendsForLifeForceWander";

    @Unique
    private final String PET_UUID = "FriendsForLifeEntityUUID";

    @Unique
    private final String IS_DOWNED = "FriendsForLifeIsDowned";

    /**
     * Marks a pet that was knocked out instead of killed. It starts false and is saved under
     * IS_DOWNED.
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
    public void friendsforlife_setDowned(boolean value) {
        this.friendsforlife_downed = value;
    }

    /**
     * This is the mod-side pet ID, distinct from the vanilla entity UUID. Each instance gets a
     * fresh random value, which the saved one replaces on load, so the ID stays the same across
     * reloads.
     */
    @Unique
    private UUID friendsforlife_uuid = UUID.randomUUID();

    @Override
    public UUID friendsforlife_getUuid() {
        return this.friendsforlife_uuid;
    }

    @Override
    public void friendsforlife_setUuid(UUID uuid) {
        this.friendsforlife_uuid = uuid;
    }

    /**
     * Stays null until a mode is set or loaded. Only GUARDIAN gets death protection in
     * LivingEntityMixin, and only COMPANION is stopped from attacking below.
     */
    @Unique
    private @Nullable PetData.FollowMode friendsforlife_mode;

    @Override
    public PetData.FollowMode friendsforlife_getMode() {
        return this.friendsforlife_mode;
    }

    @Override
    public void friendsforlife_setMode(PetData.FollowMode mode) {
        this.friendsforlife_mode = mode;
    }

    /**
     * Any sit order, whether sitting or standing, resets this to false through onSetSitting.
     */
    @Unique
    private boolean friendsforlife_forceWander = false;

    @Override
    public boolean friendsforlife_isForceWander() {
        return friendsforlife_forceWander;
    }

    @Override
    public void friendsforlife_setForceWander(boolean value) {
        this.friendsforlife_forceWander = value;
    }

    /**
     * The server is taken from the target's level; with no server, as on the client, vanilla
     * decides. If the pet has a record found by its vanilla UUID and its mode is COMPANION,
     * canAttack returns false for every target. Any other mode falls through to vanilla.
     */
    @Inject(method = "canAttack", at = @At("HEAD"), cancellable = true)
    private void friendsforlife$disableAttackingIfCompanion(LivingEntity target, CallbackInfoReturnable<Boolean> cir) {
        final MinecraftServer server = target.level().getServer();
        if (server == null) {
            return;
        }

        TamableAnimal self = (TamableAnimal)(Object)this;
        PetData trackedPetData = PetTracker.get(server).getByEntityId(self.getUUID());

        if (trackedPetData != null && friendsforlife_getMode() != null) {
            if (Objects.equals(friendsforlife_getMode(), PetData.FollowMode.COMPANION)) {
                cir.setReturnValue(false);
            }
        }
    }

    /**
     * HEAD of setOrderedToSit, so both sit and stand orders clear force-wander before vanilla
     * applies them.
     */
    @Inject(method = "setOrderedToSit", at = @At("HEAD"))
    private void onSetSitting(boolean sitting, CallbackInfo ci) {
        this.friendsforlife_forceWander = false;
    }

    /**
     * Force-wander, the UUID and downed are always written, but the mode only when set, so a
     * missing FOLLOW_MODE key means a null mode.
     */
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void writeStateToNbt(CompoundTag nbt, CallbackInfo ci) {
        nbt.putBoolean(FORCE_WANDER, this.friendsforlife_isForceWander());
        nbt.putUUID(PET_UUID, this.friendsforlife_getUuid());
        if (friendsforlife_mode != null) {
            nbt.putInt(FOLLOW_MODE, this.friendsforlife_mode.id);
        }

        nbt.putBoolean(IS_DOWNED, this.friendsforlife_getDowned());
    }

    /**
     * Each key is applied only if present. A tag without them keeps the defaults: force-wander
     * false, the random UUID, a null mode and downed false.
     */
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void readStateFromNbt(CompoundTag nbt, CallbackInfo ci) {
        if (nbt.contains(FORCE_WANDER)) {
            this.friendsforlife_setForceWander(nbt.getBoolean(FORCE_WANDER));
        }

        if (nbt.contains(PET_UUID)) {
            this.friendsforlife_setUuid(nbt.getUUID(PET_UUID));
        }

        if (nbt.contains(FOLLOW_MODE)) {
            // The mode is stored as its int id and mapped back with fromId.
            this.friendsforlife_setMode(PetData.FollowMode.fromId(nbt.getInt(FOLLOW_MODE)));
        }

        if (nbt.contains(IS_DOWNED)) {
            this.friendsforlife_setDowned(nbt.getBoolean(IS_DOWNED));
        }

    }
}
