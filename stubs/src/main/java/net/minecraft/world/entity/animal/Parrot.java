// Stand-in for Minecraft's Parrot: a tamable animal that can ride on its owner's shoulder.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class Parrot extends TamableAnimal {
    public Parrot(EntityType<? extends Parrot> type, Level level) {
        super(type, level);
    }

    @Override
    protected float defaultMaxHealth() {
        return 6f;
    }

    @Override
    public float getSpeed() {
        return 0.2f;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.PARROT_DEATH;
    }

    /** Saves itself (with "id") onto a free shoulder of the player and leaves the level; false when both are taken. */
    public boolean setEntityOnShoulder(ServerPlayer player) {
        CompoundTag tag = new CompoundTag();
        if (!save(tag)) return false;
        if (player.setEntityOnShoulder(tag)) {
            discard();
            return true;
        }
        return false;
    }
}
