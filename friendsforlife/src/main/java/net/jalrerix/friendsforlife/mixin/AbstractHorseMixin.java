/*
 * Gives every horse the mod's pet fields and keeps the pet database in step with the horse's gear.
 * The fields live on the entity and are read and set through the TrackableEntityDecorator methods.
 * The two save hooks copy them into and out of the entity's NBT. Equipping a saddle or body armor
 * hands a new snapshot of the whole horse to its tracked PetData record.
 */
package net.jalrerix.friendsforlife.mixin;

import java.util.UUID;

import net.jalrerix.friendsforlife.accessors.EntityAccessor;
import net.jalrerix.friendsforlife.accessors.TrackableEntityDecorator;
import net.jalrerix.friendsforlife.petdatabase.PetData;
import net.jalrerix.friendsforlife.petdatabase.PetTracker;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the mod's pet state to every horse: a pet UUID, a follow mode and a downed flag. All three
 * are persisted in the entity's save data.
 */
@Mixin(AbstractHorse.class)
public abstract class AbstractHorseMixin implements TrackableEntityDecorator {

    /**
     * These key strings match those in TamableAnimalMixin, so horses and tamable pets share one
     * save layout.
     */
    @Unique
    private final String FOLLOW_MODE = "FriendsForLifeFollowMode";
    @Unique
    private final String PET_UUID = "FriendsForLifeEntityUUID";

    @Unique
    private final String IS_DOWNED = "FriendsForLifeIsDowned";

    /**
     * LivingEntityMixin sets this when a guardian horse takes a hit that would have killed it.
     * While it is true and the mode is GUARDIAN, that mixin cancels the horse's tick.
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
     * This is the mod-side pet ID, separate from the vanilla entity UUID. Each new instance starts
     * with a random value, and a saved value replaces it on load. HorseInventoryMenuMixin and
     * LivingEntityMixin look records up by this ID.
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
     * Stays null until a mode is set or loaded. A null mode never equals GUARDIAN, so the horse
     * gets no death protection.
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
     * Looks the record up by the vanilla entity UUID, not by friendsforlife_uuid. It passes
     * saveWithoutId as a supplier so the record can take a full snapshot of the horse. Nothing
     * happens when there is no server or the horse has no record.
     */
    @Unique
    private void updateEntityData() {
        AbstractHorse self = (AbstractHorse) (Object) this;
        MinecraftServer server = ((EntityAccessor) self).friendsforlife_getServer();
        if (server != null) {
            PetData trackedPetData = PetTracker.get(server).getByEntityId(self.getUUID());
            if (trackedPetData != null) {
                trackedPetData.updateEntityData(server, self::saveWithoutId);
            }
        }
    }

    /**
     * TAIL, so the snapshot already contains the new saddle.
     */
    @Inject(method = "equipSaddle", at = @At("TAIL"))
    private void onSaddle(ItemStack itemStack, @Nullable SoundSource soundSource, CallbackInfo ci) {
        updateEntityData();
    }

    /**
     * TAIL, so the snapshot already contains the new armor piece.
     */
    @Inject(method = "equipBodyArmor", at = @At("TAIL"))
    private void equipBodyArmor(Player player, ItemStack itemStack, CallbackInfo ci) {
        updateEntityData();
    }

    /**
     * The pet UUID and the downed flag are always written. The mode is written only when set.
     */
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void writeStateToNbt(CompoundTag nbt, CallbackInfo ci) {
        nbt.putUUID(PET_UUID, this.friendsforlife_getUuid());
        if (friendsforlife_mode != null) {
            nbt.putInt(FOLLOW_MODE, this.friendsforlife_mode.id);
        }
        nbt.putBoolean(IS_DOWNED, this.friendsforlife_getDowned());
    }

    /**
     * Each key is applied only if present. A tag without these keys keeps the defaults: the random
     * UUID, a null mode and downed false.
     */
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void readStateFromNbt(CompoundTag nbt, CallbackInfo ci) {

        if (nbt.contains(PET_UUID)) {
            this.friendsforlife_setUuid(nbt.getUUID(PET_UUID));
        }

        if (nbt.contains(FOLLOW_MODE)) {
            // The mode is stored as its int id, matching the putInt in writeStateToNbt, and fromId
            // maps it back.
            this.friendsforlife_setMode(PetData.FollowMode.fromId(nbt.getInt(FOLLOW_MODE)));
        }

        if (nbt.contains(IS_DOWNED)) {
            this.friendsforlife_setDowned(nbt.getBoolean(IS_DOWNED));
        }

    }
}
