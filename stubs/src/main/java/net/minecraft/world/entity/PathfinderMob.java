// Stand-in for Minecraft's PathfinderMob: a mob that walks to places (the kind wander goals work on).
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /** How much the mob likes to walk to the position: standing room on solid ground is good. */
    public float getWalkTargetValue(BlockPos pos) {
        return level().isEmptyBlock(pos) && !level().isEmptyBlock(pos.below()) ? 10f : 0f;
    }
}
