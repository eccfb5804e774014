/*
 * Switches a tamed entity between its normal behaviour and free wandering, on the server only.
 * makeTameableWander sets the entity's force-wander flag and adds a class_1379 goal at priority 5.
 * stopWandering clears the flag and removes every goal whose class is exactly class_1379. Both
 * methods reach the goal selector through a MobEntityAccessor cast and print any exception instead
 * of throwing it.
 */
package net.jalrerix.friendsforlife;

import java.util.ArrayList;

import net.jalrerix.friendsforlife.accessors.MobEntityAccessor;
import net.jalrerix.friendsforlife.accessors.TameableEntityDecorator;
import net.minecraft.class_1297;
import net.minecraft.class_1321;
import net.minecraft.class_1352;
import net.minecraft.class_1355;
import net.minecraft.class_1379;
import net.minecraft.class_4135;

public class TameableWanderHelper {

    public static void makeTameableWander(class_1321 entity) {
        if (entity == null || entity.method_37908().field_9236) {
            return;
        }

        entity.method_24346(false);

        entity.method_5942().method_6340();

        class_1355 goalSelector;

        try {
            MobEntityAccessor accessor = (MobEntityAccessor) entity;
            if (accessor instanceof TameableEntityDecorator wanderable) {
                wanderable.friendsforlife_setForceWander(true);
            }

            goalSelector = accessor.friendsforlife_getGoalSelector();

            // Each call adds a new goal, so calling it twice leaves two wander goals until
            // stopWandering removes them.
            goalSelector.method_6277(5, new class_1379(entity, 1.0D, 20));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopWandering(class_1297 entity) {
        // Entities without the decorator are left unchanged, goals included.
        if (entity instanceof TameableEntityDecorator wanderable) {
            wanderable.friendsforlife_setForceWander(false);

            class_1355 goalSelector;

            try {
                MobEntityAccessor accessor = (MobEntityAccessor) entity;

                goalSelector = accessor.friendsforlife_getGoalSelector();

                // Goals are collected first and removed after the loop, so the selector isn't
                // changed while it is being iterated.
                ArrayList<class_1352> goalsToRemove = new ArrayList<>();

                for (class_4135 prioritizedGoal : goalSelector.method_35115()) {
                    class_1352 goal = prioritizedGoal.method_19058();

                    // Only an exact class match counts, so subclasses of class_1379 are kept.
                    if (goal.getClass() == class_1379.class) {
                        goalsToRemove.add(goal);

                        if (prioritizedGoal.method_19056()) {
                            prioritizedGoal.method_6270();
                        }
                    }
                }

                for (class_1352 goal : goalsToRemove) {
                    goalSelector.method_6280(goal);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
