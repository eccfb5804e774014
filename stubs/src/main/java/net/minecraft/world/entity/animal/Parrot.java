// Stand-in for Minecraft's Parrot: a tamable animal that can ride on its owner's shoulder.
package net.minecraft.world.entity.animal;

import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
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
}
