// Stand-in for Minecraft's ItemEntity: an item stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public abstract class ItemEntity extends Entity {
    protected ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }
}
