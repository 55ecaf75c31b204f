// Stand-in for Minecraft 1.20.1: targets the nearest entity of a class within follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> type;
    private final int interval;
    private final TargetingConditions conditions;

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) { this(mob, type, 10, mustSee, false, null); }

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, int interval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
        super(mob);
        this.type = type;
        this.interval = interval;
        this.conditions = new TargetingConditions(selector);
    }

    @Override
    public boolean m_8036_() {
        // Minecraft passes this at random, about one call in interval; here only on ticks
        // divisible by interval.
        if (interval > 0 && f_26135_.f_19797_ % interval != 0) return false;
        double range = f_26135_.m_21051_(Attributes.f_22277_) == null ? 16 : f_26135_.m_21133_(Attributes.f_22277_);
        // The box grows by the range on all axes, unlike Minecraft's 4 blocks up and down.
        candidate = f_26135_.m_9236_().m_6443_(type, f_26135_.m_20191_().m_82400_(range), e -> conditions.m_26885_(f_26135_, e))
                .stream().min(Comparator.comparingDouble(f_26135_::m_20280_)).orElse(null);
        return candidate != null;
    }
}
