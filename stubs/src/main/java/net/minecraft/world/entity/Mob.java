// Stand-in for Minecraft 1.20.1: a living entity with a target, goals, navigation and move/look controls.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation();
    private final MoveControl moveControl = new MoveControl();
    private final LookControl lookControl = new LookControl();
    private LivingEntity target;
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    /**
     * Minecraft adds follow range 16 and knockback here; this stub keeps follow range at its
     * default and adds attack damage instead.
     */
    public static AttributeSupplier.Builder m_21552_() { return m_21183_().m_22266_(Attributes.f_22277_).m_22266_(Attributes.f_22281_); }

    protected void m_8099_() {}

    public LivingEntity m_5448_() { return target; }

    public void m_6710_(LivingEntity target) { this.target = target; }

    public void m_21557_(boolean noAi) { this.noAi = noAi; }

    public PathNavigation m_21573_() { return navigation; }

    public MoveControl m_21566_() { return moveControl; }

    public LookControl m_21563_() { return lookControl; }

    public int m_213860_() { return 5; }

    public void m_21391_(Entity entity, float maxYaw, float maxPitch) {
        double dx = entity.m_20185_() - m_20185_(), dz = entity.m_20189_() - m_20189_();
        double dy = entity.m_20186_() + entity.m_20192_() - (m_20186_() + m_20192_());
        // Turns at once and ignores maxYaw and maxPitch, which Minecraft uses as per-call turn
        // limits.
        m_146922_((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
        m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }

    /** A melee strike for the attack damage attribute. */
    public boolean m_7327_(Entity target) {
        float damage = m_21051_(Attributes.f_22281_) == null ? 0 : (float) m_21133_(Attributes.f_22281_);
        return target.m_6469_(m_9236_().m_269111_().m_269333_(this), damage);
    }

    /** Goals run each tick unless AI is off; the motion the goals set moves the mob. */
    @Override
    public void m_8107_() {
        if (noAi) return;
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        // Motion moves the mob with no gravity or collision, and navigation and move control never
        // move it.
        m_6034_(m_20185_() + m_20184_().f_82479_, m_20186_() + m_20184_().f_82480_, m_20189_() + m_20184_().f_82481_);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) { return super.m_6469_(source, amount); }
}
