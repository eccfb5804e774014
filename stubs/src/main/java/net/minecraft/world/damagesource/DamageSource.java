// Stand-in for Minecraft's DamageSource: what caused damage (a kind, the direct and the causing entity).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final String msgId;
    private final @Nullable Entity directEntity;
    private final @Nullable Entity causingEntity;
    private final boolean bypassesInvulnerability;

    public DamageSource(String msgId, @Nullable Entity directEntity, @Nullable Entity causingEntity, boolean bypassesInvulnerability) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.bypassesInvulnerability = bypassesInvulnerability;
    }

    public String getMsgId() {
        return msgId;
    }

    public @Nullable Entity getEntity() {
        return causingEntity;
    }

    public @Nullable Entity getDirectEntity() {
        return directEntity;
    }

    public boolean bypassesInvulnerability() {
        return bypassesInvulnerability;
    }

    /** Damage from a player in creative mode. */
    public boolean isCreativePlayer() {
        return causingEntity instanceof Player p && p.isCreative();
    }

    @Override
    public String toString() {
        return "DamageSource (" + msgId + ")";
    }
}
