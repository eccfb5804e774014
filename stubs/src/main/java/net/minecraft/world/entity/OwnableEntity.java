// Stand-in for Minecraft's OwnableEntity: an entity with an owner (tamed animals, horses).
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public interface OwnableEntity {
    @Nullable UUID getOwnerUUID();

    Level level();

    /** The owner when he is a player in the same level, else null. */
    default @Nullable LivingEntity getOwner() {
        UUID owner = getOwnerUUID();
        return owner == null ? null : level().getPlayerByUUID(owner);
    }
}
