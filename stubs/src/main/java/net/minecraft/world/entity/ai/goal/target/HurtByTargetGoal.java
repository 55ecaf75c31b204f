// Stand-in for Minecraft 1.20.1: targets whatever last hurt the mob.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class HurtByTargetGoal extends TargetGoal {
    /**
     * The classes passed are ignored; Minecraft skips attackers of those classes.
     */
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... ignored) { super(mob); }

    @Override
    public boolean m_8036_() {
        candidate = f_26135_.m_21188_();
        return candidate != null && m_26150_(candidate, new TargetingConditions(null));
    }
}
