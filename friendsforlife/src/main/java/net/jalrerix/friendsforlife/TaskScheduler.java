package net.jalrerix.friendsforlife;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs tasks a given number of server ticks after they were scheduled.
 */
public class TaskScheduler {
    private static final List<Task> tasks = new ArrayList<>();

    public static void register() {
        tasks.clear();
    }

    public static void schedule(Runnable task, int ticks) {
        tasks.add(new Task(task, ticks));
    }

    /**
     * Called once per server tick. Tasks scheduled while others run wait for the next tick.
     */
    public static void tick() {
        List<Task> due = new ArrayList<>();
        for (Task task : tasks) {
            if (--task.ticksLeft <= 0) {
                due.add(task);
            }
        }
        tasks.removeAll(due);
        for (Task task : due) {
            task.runnable.run();
        }
    }

    private static class Task {
        private final Runnable runnable;
        private int ticksLeft;

        private Task(Runnable runnable, int ticksLeft) {
            this.runnable = runnable;
            this.ticksLeft = ticksLeft;
        }
    }
}
