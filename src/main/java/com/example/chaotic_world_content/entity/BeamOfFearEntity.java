/*
 * Implements the beam as a server-side line of damage. Every 10 ticks it samples points along its
 * facing, starting from its own position, and hurts each living entity other than the caster whose
 * slightly grown box holds one of those points. The caster is kept only as a UUID and looked up on
 * each damage tick, and the same lookup supplies the shadow damage source. Owner, damage, lifetime
 * and age are saved and restored, so a reloaded beam resumes instead of starting over.
 */
package com.example.chaotic_world_content.entity;

import com.example.chaotic_world_content.roaring.RoaringEntityRegistry;
import com.example.chaotic_world_content.roaring.ShadowTrapEvents;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * Beam cast by Beam of Fear: every 10 ticks it hurts the living entities along its facing, sparing
 * its caster, until its lifetime ends or BeamOfFearEvents cancels it.
 */
public class BeamOfFearEntity extends Entity {
    /**
     * 100 ticks, i.e. 5 seconds; damage lands at ages 10, 20 and so on up to 100, ten hits in all,
     * because the damage step runs before removal.
     */
    private static final int LIFETIME = 100;
    private static final double LENGTH = 16.0;
    /** Points are tested every STEP blocks along the beam against boxes grown by HIT_MARGIN. */
    private static final double STEP = 0.5;
    private static final double HIT_MARGIN = 0.3;
    private static final int DAMAGE_INTERVAL = 10;
    private static final ResourceLocation FOUNTAIN_SOUND = new ResourceLocation("bielgg_spells", "spell.knight_fountain");

    private UUID ownerId;
    private float damage;
    /**
     * Starts at LIFETIME and is replaced by the saved value on load.
     */
    private int lifetime = LIFETIME;

    public BeamOfFearEntity(EntityType<? extends BeamOfFearEntity> type, Level level) {
        super(type, level);
    }

    /**
     * This is the cast path; the type-only constructor leaves the owner unset and the damage at
     * zero.
     */
    public BeamOfFearEntity(Level level, LivingEntity owner, float damage) {
        this(RoaringEntityRegistry.BEAM_OF_FEAR.get(), level);
        this.ownerId = owner.m_20148_();
        this.damage = damage;
    }

    /**
     * The argument is the receiver of equals, so an unset owner gives false.
     */
    public boolean belongsTo(UUID playerId) {
        return playerId.equals(this.ownerId);
    }

    public void cancelBeam(ServerLevel level) {
        this.m_146870_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Played once; BeamOfFearEvents stops it when the beam is cancelled.
        if (this.f_19797_ == 1) {
            level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvent.m_262824_(FOUNTAIN_SOUND), SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        // Hurts only while the caster is loaded, as the damage source needs it.
        if (this.f_19797_ % DAMAGE_INTERVAL == 0 && level.m_8791_(this.ownerId) instanceof LivingEntity owner) {
            Vec3 start = this.m_20182_();
            // A unit vector along the beam's facing, read fresh on each damage tick.
            Vec3 direction = this.m_20154_();
            // Candidates come from a box 16 blocks out on every side, and inBeam then keeps only
            // those the line reaches.
            for (LivingEntity target : level.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(LENGTH), e -> e != owner && inBeam(e, start, direction))) {
                target.m_6469_(ShadowTrapEvents.shadowDamage(level, owner), this.damage);
            }
        }
        // Checked after the damage step, so the final tick still hurts.
        if (this.f_19797_ >= this.lifetime) {
            this.m_146870_();
        }
    }

    /**
     * Walks the line in half-block steps from d = 0 to 16 inclusive, 33 points, and stops at the
     * first point inside the grown box. An entity standing 4 blocks ahead is caught at d = 4.0,
     * and one whose box ends 0.2 blocks beside the line still counts through the 0.3 margin.
     */
    private static boolean inBeam(LivingEntity entity, Vec3 start, Vec3 direction) {
        AABB box = entity.m_20191_().m_82400_(HIT_MARGIN);
        for (double d = 0.0; d <= LENGTH; d += STEP) {
            if (box.m_82390_(start.m_82549_(direction.m_82490_(d)))) {
                return true;
            }
        }
        return false;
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
        // Restoring the age keeps both the remaining lifetime and the first-tick sound from
        // starting over after a reload.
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
