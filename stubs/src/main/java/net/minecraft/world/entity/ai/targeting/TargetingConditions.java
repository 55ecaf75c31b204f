// Stand-in for Minecraft 1.20.1: rules for picking a target.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    private final Predicate<LivingEntity> selector;

    public TargetingConditions(Predicate<LivingEntity> selector) { this.selector = selector; }

    public boolean m_26885_(LivingEntity attacker, LivingEntity target) {
        // Only these checks apply: range, sight, teams and peaceful difficulty are never tested.
        return target != null && target != attacker && target.m_6084_() && (selector == null || selector.test(target));
    }
}
