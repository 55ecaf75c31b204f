package com.example.chaotic_world_content.entity;

import com.example.chaotic_world_content.roaring.RoaringEntityRegistry;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Domain cast by Roaring around its caster: every 10 ticks it hurts the living entities within its
 * radius, sparing the caster, until its lifetime ends.
 */
public class RoaringDomainEntity extends CuttingVortexEntity {
    /**
     * Twice the vortex's 100 ticks and radius 3.0: 20 damage rounds reaching 6 blocks.
     */
    private static final int LIFETIME = 200;
    private static final double RADIUS = 6.0;

    /**
     * Fixed values here, as radius is not saved; a reloaded domain gets 6.0 again.
     */
    public RoaringDomainEntity(EntityType<? extends RoaringDomainEntity> type, Level level) {
        super(type, level, LIFETIME, RADIUS);
    }

    public RoaringDomainEntity(Level level, LivingEntity owner, float damage) {
        this(RoaringEntityRegistry.ROARING_DOMAIN.get(), level);
        setOwner(owner, damage);
    }
}
