// Stand-in for Minecraft's Donkey: a chested horse kind.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.sounds.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Donkey extends AbstractChestedHorse {
    public Donkey(EntityType<? extends Donkey> type, Level level) {
        super(type, level);
    }

    @Override
    public float getSpeed() {
        // Fixed here; Minecraft returns the current movement speed.
        return 0.175f;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.DONKEY_DEATH;
    }
}
