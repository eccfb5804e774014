/*
 * Declares a single getter that returns a GoalSelector, named with the mod's prefix.
 */
package net.jalrerix.friendsforlife.accessors;

import net.minecraft.world.entity.ai.goal.GoalSelector;

public interface MobEntityAccessor {

    GoalSelector friendsforlife_getGoalSelector();
}
