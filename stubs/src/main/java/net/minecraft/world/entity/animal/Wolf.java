// Stand-in for Minecraft's Wolf: a tamable animal (8 health wild, 20 tamed).
package net.minecraft.world.entity.animal;

import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Wolf extends TamableAnimal {
    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    @Override
    protected float defaultMaxHealth() {
        return 8f;
    }

    @Override
    protected void applyTamingSideEffects() {
        setMaxHealth(isTame() ? 20f : 8f);
        if (isTame()) setHealth(getMaxHealth());
    }

    /**
     * A fixed speed in this stub, unlike Minecraft, where getSpeed returns the speed last set on
     * the entity.
     */
    @Override
    public float getSpeed() {
        return 0.3f;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.WOLF_DEATH;
    }

    @Override
    protected float getSoundVolume() {
        return 0.4f;
    }
}
