/*
 * Defines the corrupted clone that phase one spawns: a weak monster with 20 health, 4 attack and
 * 0.3 speed whose only goal is melee.
 */
package com.example.chaotic_world_content.brokenscript.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Lifetime, targeting and owner penalties are BrokenScriptCloneEvents' job; it strikes what it targets.
 */
public class CorruptedCloneEntity extends Monster {
    private static final double MAX_HEALTH = 20.0D;
    private static final double ATTACK_DAMAGE = 4.0D;
    private static final double MOVEMENT_SPEED = 0.3D;

    public CorruptedCloneEntity(EntityType<? extends CorruptedCloneEntity> type, Level level) {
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
        // No target goals are added, so it never picks a target by itself; the melee goal moves at
        // speed 1.0 and keeps chasing even when the target is out of sight.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));
    }
}
