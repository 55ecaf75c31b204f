/*
 * Runs a timed clone built on ShadeEntity. On the server it sets its target every tick to the
 * stored victim while the owner and the victim are both loaded and alive, and clears the target
 * otherwise. It removes itself at age 200. Owner and victim are kept as UUIDs and are saved
 * together, and only when they are set.
 */
package com.example.chaotic_world_content.entity;

import com.example.chaotic_world_content.roaring.RoaringEntityRegistry;

import java.util.UUID;

import net.mcreator.roaring.entity.ShadeEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Shade-like clone cast by Puppeting beside its victim: it hunts the victim while both the victim
 * and its caster live, and is gone after its lifetime.
 */
public class PuppetCloneEntity extends ShadeEntity {
    /**
     * 200 ticks, i.e. 10 seconds.
     */
    private static final int LIFETIME = 200;

    private UUID ownerId;
    private UUID victimId;

    public PuppetCloneEntity(EntityType<? extends PuppetCloneEntity> type, Level level) {
        super(type, level);
    }

    public PuppetCloneEntity(Level level, LivingEntity owner, LivingEntity victim) {
        this(RoaringEntityRegistry.PUPPET_CLONE.get(), level);
        this.ownerId = owner.m_20148_();
        this.victimId = victim.m_20148_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (this.f_19797_ >= LIFETIME) {
            this.m_146870_();
            // Returning here means a removed clone sets no target.
            return;
        }
        // Set every tick after the inherited tick, so this choice replaces any target the
        // inherited behaviour picked; null clears the target.
        this.m_6710_(level.m_8791_(this.ownerId) instanceof LivingEntity owner && owner.m_6084_()
                && level.m_8791_(this.victimId) instanceof LivingEntity victim && victim.m_6084_() ? victim : null);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // A clone made by /summon has neither UUID to save.
        if (this.ownerId != null) {
            tag.m_128362_("Owner", this.ownerId);
            // Victim is written whenever Owner is, since the cast constructor sets both.
            tag.m_128362_("Victim", this.victimId);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Only the Owner key gates loading, because both values were written together.
        if (tag.m_128403_("Owner")) {
            this.ownerId = tag.m_128342_("Owner");
            this.victimId = tag.m_128342_("Victim");
        }
    }
}
