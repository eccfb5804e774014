// Stand-in for Minecraft's DamageSources: makes the damage sources the host deals damage with.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource generic() {
        return new DamageSource("generic", null, null, false);
    }

    public DamageSource genericKill() {
        return new DamageSource("genericKill", null, null, true);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource("mob", mob, mob, false);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player, player, false);
    }

    public DamageSource fall() {
        return new DamageSource("fall", null, null, false);
    }
}
