/*
 * Runs phase two of the Broken Script, a melee monster with 250 health and 10 attack. Once a
 * second on the server it pulls each nearby player into its storm by tagging them and turning
 * their gravity off. Each player's tags record the boss UUID, the gravity setting the player had
 * before, and the game time of entry, which is the state needed to undo the effect later.
 */
package com.example.chaotic_world_content.brokenscript.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Phase two of the Broken Script: its storm lifts the players around it. Releasing them is
 * BrokenScriptGrabEvents' job.
 */
public class BrokenScriptPhase2Entity extends Monster {
    private static final double MAX_HEALTH = 250.0D;
    private static final double ATTACK_DAMAGE = 10.0D;
    private static final double MOVEMENT_SPEED = 0.3D;
    /**
     * Reach is the boss's box grown 16 blocks on every axis, so the area is a cube rather than a
     * sphere.
     */
    private static final double STORM_RADIUS = 16.0D;

    public BrokenScriptPhase2Entity(EntityType<? extends BrokenScriptPhase2Entity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, MAX_HEALTH)
                .m_22268_(Attributes.f_22281_, ATTACK_DAMAGE)
                .m_22268_(Attributes.f_22279_, MOVEMENT_SPEED);
    }

    @Override
    protected void m_8099_() {
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Once a second, each player in reach and not yet in the storm enters it.
        if (this.m_9236_().f_46443_ || this.f_19797_ % 20 != 0) return;
        // Players already carrying the storm tag are skipped, so later passes never overwrite
        // their saved gravity with the true value set here.
        for (Player player : this.m_9236_().m_6443_(Player.class, this.m_20191_().m_82400_(STORM_RADIUS),
                p -> !p.getPersistentData().m_128403_("BielGGInsideBrokenScriptStorm"))) {
            player.getPersistentData().m_128362_("BielGGInsideBrokenScriptStorm", this.m_20148_());
            // Saved before gravity is switched off below; in the other order the saved value would
            // always be true.
            player.getPersistentData().m_128379_("BielGGStormPreviousNoGravity", player.m_20068_());
            // Entry is recorded as the level's game time, not as the boss's age.
            player.getPersistentData().m_128356_("BielGGStormEntryTick", this.m_9236_().m_46467_());
            player.m_20242_(true);
        }
    }
}
