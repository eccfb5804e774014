/*
 * Declares one accessor returning a class_1355 from the implementing object.
 */
package net.jalrerix.friendsforlife.accessors;

import net.minecraft.class_1355;

public interface MobEntityAccessor {
    class_1355 friendsforlife_getGoalSelector();
}
