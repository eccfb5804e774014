// Stand-in for Minecraft's GoalSelector: a mob's goals by priority; each tick stops, starts and ticks them.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void removeGoal(Goal goal) {
        for (WrappedGoal w : availableGoals) if (w.getGoal() == goal && w.isRunning()) w.stop();
        availableGoals.removeIf(w -> w.getGoal() == goal);
    }

    public Set<WrappedGoal> getAvailableGoals() {
        return availableGoals;
    }

    /** Stops goals that cannot go on, starts those that can (a goal waits while a more urgent one uses its flags), ticks the running. */
    public void tick() {
        List<WrappedGoal> goals = new ArrayList<>(availableGoals);
        for (WrappedGoal w : goals) {
            if (w.isRunning() && !w.canContinueToUse()) w.stop();
        }
        goals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
        for (WrappedGoal w : goals) {
            if (w.isRunning() || !availableGoals.contains(w) || flagsTaken(w)) continue;
            if (w.canUse()) w.start();
        }
        for (WrappedGoal w : goals) {
            if (w.isRunning()) w.tick();
        }
    }

    private boolean flagsTaken(WrappedGoal candidate) {
        EnumSet<Goal.Flag> flags = candidate.getGoal().getFlags();
        if (flags.isEmpty()) return false;
        for (WrappedGoal w : availableGoals) {
            if (w.isRunning() && w.getPriority() <= candidate.getPriority()
                    && w.getGoal().getFlags().stream().anyMatch(flags::contains)) return true;
        }
        return false;
    }
}
