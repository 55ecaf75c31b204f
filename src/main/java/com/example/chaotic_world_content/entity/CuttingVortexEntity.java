/*
 * Implements an area damage entity on the server: every 10 ticks it hurts each living entity in a
 * box around it except its caster, and it removes itself once its age reaches its lifetime.
 * Lifetime and radius come in through the protected constructor, so subclasses reuse this logic
 * with their own values. The caster is held as a UUID and looked up on each damage tick.
 */
package com.example.chaotic_world_content.entity;

import com.example.chaotic_world_content.roaring.RoaringEntityRegistry;
import com.example.chaotic_world_content.roaring.ShadowTrapEvents;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * Vortex left by Cutting Vortex: every 10 ticks it cuts the living entities within its radius,
 * sparing its caster, until its lifetime ends. RoaringDomainEntity is the same with its own
 * radius and lifetime.
 */
public class CuttingVortexEntity extends Entity {
    private static final int LIFETIME = 100;
    private static final double RADIUS = 3.0;
    private static final int DAMAGE_INTERVAL = 10;

    /**
     * Final and never saved: it always comes from the constructor, so a reloaded entity gets its
     * own class's radius.
     */
    private final double radius;
    private UUID ownerId;
    private float damage;
    /**
     * Set by the constructor, then replaced by the saved value on load.
     */
    private int lifetime;

    public CuttingVortexEntity(EntityType<? extends CuttingVortexEntity> type, Level level) {
        this(type, level, LIFETIME, RADIUS);
    }

    /**
     * Lets subclasses choose their own lifetime and radius; RoaringDomainEntity passes 200 ticks
     * and 6 blocks.
     */
    protected CuttingVortexEntity(EntityType<? extends CuttingVortexEntity> type, Level level, int lifetime, double radius) {
        super(type, level);
        this.lifetime = lifetime;
        this.radius = radius;
    }

    public CuttingVortexEntity(Level level, LivingEntity owner, float damage) {
        this(RoaringEntityRegistry.CUTTING_VORTEX.get(), level);
        setOwner(owner, damage);
    }

    /**
     * Shared by the cast constructors of this class and of its subclasses.
     */
    protected void setOwner(LivingEntity owner, float damage) {
        this.ownerId = owner.m_20148_();
        this.damage = damage;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Hurts only while the caster is loaded, as the damage source needs it.
        if (this.f_19797_ % DAMAGE_INTERVAL == 0 && level.m_8791_(this.ownerId) instanceof LivingEntity owner) {
            // The reach is a cube grown by the radius on every axis, so with radius 3 an entity 3
            // blocks off on two axes at once is still hit.
            for (LivingEntity target : level.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(this.radius), e -> e != owner)) {
                target.m_6469_(ShadowTrapEvents.shadowDamage(level, owner), this.damage);
            }
        }
        // Runs after the damage step, so the last tick hurts too: a 100-tick life hits at ages 10
        // through 100, ten times.
        if (this.f_19797_ >= this.lifetime) {
            this.m_146870_();
        }
    }

    /**
     * Nothing is synced: clients need no state of it.
     */
    @Override
    protected void m_8097_() {
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.ownerId = tag.m_128342_("Owner");
        this.damage = tag.m_128457_("Damage");
        this.lifetime = tag.m_128451_("Lifetime");
        // Restoring the age continues the countdown instead of restarting it.
        this.f_19797_ = tag.m_128451_("Age");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128362_("Owner", this.ownerId);
        tag.m_128350_("Damage", this.damage);
        tag.m_128405_("Lifetime", this.lifetime);
        tag.m_128405_("Age", this.f_19797_);
    }
}
