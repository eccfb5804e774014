// Stand-in for Minecraft's EntityInLevelCallback: how an entity tells its level that it left.
package net.minecraft.world.level.entity;

import net.minecraft.world.entity.Entity;

public interface EntityInLevelCallback {
    EntityInLevelCallback NULL = reason -> {
    };

    void onRemove(Entity.RemovalReason reason);
}
