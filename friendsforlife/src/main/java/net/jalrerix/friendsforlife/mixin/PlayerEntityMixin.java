/*
 * Lets the mod take a specific pet off a player's shoulders. Each shoulder slot's stored entity
 * tag is compared with the given pet by its UUID and emptied on a match.
 */
package net.jalrerix.friendsforlife.mixin;

import java.util.UUID;

import net.jalrerix.friendsforlife.accessors.ShoulderAccessor;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(Player.class)
public abstract class PlayerEntityMixin implements ShoulderAccessor {

    @Shadow
    public abstract CompoundTag getShoulderEntityLeft();

    @Shadow
    public abstract CompoundTag getShoulderEntityRight();

    @Shadow
    protected abstract void setShoulderEntityLeft(CompoundTag tag);

    @Shadow
    protected abstract void setShoulderEntityRight(CompoundTag tag);

    /**
     * The two shoulders are checked on their own, so a pet recorded on both is cleared from both.
     * A tag that is empty or has no UUID is left alone. Clearing sets a new empty tag, which is
     * how vanilla marks an empty shoulder.
     */
    @Override
    public void friendsforlife_clearShoulder(UUID petUUID) {
        if (!this.getShoulderEntityLeft().isEmpty() && this.getShoulderEntityLeft().hasUUID("UUID") &&
                this.getShoulderEntityLeft().getUUID("UUID").equals(petUUID)) {
            this.setShoulderEntityLeft(new CompoundTag());
        }

        if (!this.getShoulderEntityRight().isEmpty() && this.getShoulderEntityRight().hasUUID("UUID") &&
                this.getShoulderEntityRight().getUUID("UUID").equals(petUUID)) {
            this.setShoulderEntityRight(new CompoundTag());
        }
    }
}
