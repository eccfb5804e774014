/*
 * Switches a tamed animal between forced wandering and normal behaviour by editing its goal
 * selector through the MobEntityAccessor cast. makeTameableWander unsits the pet, stops its path,
 * sets the force-wander flag and adds a RandomStrollGoal; stopWandering clears the flag and
 * removes every plain RandomStrollGoal.
 */
package net.jalrerix.friendsforlife;

import java.util.ArrayList;

import net.jalrerix.friendsforlife.accessors.MobEntityAccessor;
import net.jalrerix.friendsforlife.accessors.TameableEntityDecorator;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;

public class TameableWanderHelper {

    public static void makeTameableWander(TamableAnimal entity) {
        if (entity == null || entity.level().isClientSide) return;

        entity.setOrderedToSit(false);
        entity.getNavigation().stop();

        try {
            MobEntityAccessor accessor = (MobEntityAccessor) entity;
            if (accessor instanceof TameableEntityDecorator wanderable) {
                wanderable.friendsforlife_setForceWander(true);
            }
            // Each call adds another stroll goal at priority 5 with speed 1.0 and interval 20;
            // stopWandering removes all of them at once.
            accessor.friendsforlife_getGoalSelector().addGoal(5, new RandomStrollGoal(entity, 1.0, 20));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopWandering(Entity entity) {
        if (entity instanceof TameableEntityDecorator wanderable) {
            wanderable.friendsforlife_setForceWander(false);

            try {
                MobEntityAccessor accessor = (MobEntityAccessor) entity;

                ArrayList<Goal> goalsToRemove = new ArrayList<>();

                for (WrappedGoal prioritizedGoal : accessor.friendsforlife_getGoalSelector().getAvailableGoals()) {
                    Goal goal = prioritizedGoal.getGoal();
                    // An exact class match, so goals of subclasses of RandomStrollGoal stay in
                    // place.
                    if (goal.getClass() == RandomStrollGoal.class) {
                        goalsToRemove.add(goal);
                        // A running goal is stopped before removal so it ends cleanly.
                        if (prioritizedGoal.isRunning()) prioritizedGoal.stop();
                    }
                }

                // Removal happens after the loop so the available-goal set is not modified while
                // it is being iterated.
                for (Goal goal : goalsToRemove) {
                    accessor.friendsforlife_getGoalSelector().removeGoal(goal);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
