// Stand-in for Minecraft 1.20.1: runs goals by priority; a running goal holds its flags against lower ones.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    /**
     * The same goal added twice gets two entries here, where Minecraft keeps one.
     */
    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    public void m_262460_(Predicate<Goal> filter) {
        goals.removeIf(e -> {
            if (!filter.test(e.goal)) return false;
            if (e.running) e.goal.m_8041_();
            return true;
        });
    }

    public List<Goal> goals() { return goals.stream().map(e -> e.goal).toList(); }

    /**
     * Every goal is rechecked on each call, and a running goal whose flags an earlier one holds
     * just stops, with no interruptible check as in Minecraft.
     */
    public void m_25373_() {
        EnumSet<Goal.Flag> taken = EnumSet.noneOf(Goal.Flag.class);
        for (Entry e : new ArrayList<>(goals)) {
            boolean free = e.goal.m_7684_().stream().noneMatch(taken::contains);
            boolean run = free && (e.running ? e.goal.m_8045_() : e.goal.m_8036_());
            if (run && !e.running) e.goal.m_8056_();
            if (!run && e.running) e.goal.m_8041_();
            e.running = run;
            if (run) {
                taken.addAll(e.goal.m_7684_());
                e.goal.m_8037_();
            }
        }
    }
}
