/*
 * Gives summon code one shared target test: true only for a non-null entity whose m_6084_ check
 * passes.
 */
package com.example.chaotic_world_content.entity;

import net.minecraft.world.entity.LivingEntity;

public final class SummonTargeting {
    private SummonTargeting() {
    }

    public static boolean isValidLivingTarget(LivingEntity entity) {
        return entity != null && entity.m_6084_();
    }
}
