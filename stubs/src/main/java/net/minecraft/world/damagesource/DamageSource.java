// Stand-in for Minecraft's DamageSource: what caused damage (the causing entity, if any).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final @Nullable Entity causingEntity;

    public DamageSource(@Nullable Entity causingEntity) {
        this.causingEntity = causingEntity;
    }

    public boolean isCreativePlayer() {
        return causingEntity instanceof Player p && p.isCreative();
    }
}
