// Stand-in for Minecraft 1.20.1: a goal that picks the mob's target.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    protected LivingEntity candidate;

    protected TargetGoal(Mob mob) {
        this.f_26135_ = mob;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    protected boolean m_26150_(LivingEntity target, TargetingConditions conditions) { return conditions.m_26885_(f_26135_, target); }

    @Override
    public void m_8056_() { f_26135_.m_6710_(candidate); }

    /**
     * Any living target is kept and stopping leaves it set; Minecraft drops out-of-range targets
     * and clears the target on stop.
     */
    @Override
    public boolean m_8045_() { return f_26135_.m_5448_() != null && f_26135_.m_5448_().m_6084_(); }
}
