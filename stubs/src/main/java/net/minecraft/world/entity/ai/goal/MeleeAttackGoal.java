// Stand-in for Minecraft 1.20.1: goes straight at the mob's target (no paths here) and strikes it in reach.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class MeleeAttackGoal extends Goal {
    private static final int ATTACK_INTERVAL = 20;
    private final PathfinderMob mob;
    private final double speedModifier;
    private int cooldown;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() { return mob.m_5448_() != null && mob.m_5448_().m_6084_(); }

    @Override
    public void m_8041_() { mob.m_20256_(Vec3.f_82478_); }

    /** Within the mob's width x 2 plus the target's width it stops and strikes; else it walks at the target. */
    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        mob.m_21391_(target, 30.0F, 30.0F);
        if (cooldown > 0) cooldown--;
        // Squared reach here is (2w + tw)², which is 3.24 for widths of 0.6. Minecraft uses (2w)²
        // + tw, which is 2.04.
        double reach = mob.m_20205_() * 2 + target.m_20205_();
        if (mob.m_20280_(target) <= reach * reach) {
            mob.m_20256_(Vec3.f_82478_);
            if (cooldown == 0) {
                cooldown = ATTACK_INTERVAL;
                mob.m_7327_(target);
            }
        } else {
            Vec3 way = new Vec3(target.m_20185_() - mob.m_20185_(), 0, target.m_20189_() - mob.m_20189_()).m_82541_();
            mob.m_20256_(way.m_82490_(speedModifier * mob.m_21133_(Attributes.f_22279_)));
        }
    }
}
