// Stand-in for Minecraft's Cat: a tamable animal.
package net.minecraft.world.entity.animal;

import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Cat extends TamableAnimal {
    public Cat(EntityType<? extends Cat> type, Level level) {
        super(type, level);
    }

    @Override
    protected float defaultMaxHealth() {
        return 10f;
    }

    /**
     * A fixed speed in this stub, unlike Minecraft, where getSpeed returns the speed last set on
     * the entity as it moves.
     */
    @Override
    public float getSpeed() {
        return 0.3f;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.CAT_DEATH;
    }
}
