/*
 * Runs phase one of the Broken Script boss on the server. It is a melee monster with 1000 health
 * that grabs a player it hits, spawns a corrupted clone aimed at its target on a fixed interval,
 * and turns into phase two once its health reaches 250. The grab is tracked by the grabbed field
 * together with a tag on the player that holds the boss UUID. release undoes the grab, both when
 * it runs out and before the phase change. Clones receive their life, owner and victim as
 * persistent tags for the code that governs them.
 */
package com.example.chaotic_world_content.brokenscript.entity;

import com.example.chaotic_world_content.brokenscript.BrokenScriptCloneManager;
import com.example.chaotic_world_content.brokenscript.BrokenScriptRegistry;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Phase one of the Broken Script. Its script health is its health; BrokenScriptGrabEvents holds
 * the grab and stops a single hit from skipping the phase-two threshold.
 */
public class BrokenScriptEntity extends Monster {
    private static final double MAX_HEALTH = 1000.0D;
    private static final double ATTACK_DAMAGE = 8.0D;
    private static final double MOVEMENT_SPEED = 0.3D;
    /**
     * Public so other code can compare against it; phase one hands over at or below this value.
     */
    public static final float PHASE_TWO_HEALTH = 250.0F;
    /**
     * A grabbed player rides the boss for 60 ticks, i.e. 3 seconds.
     */
    private static final int GRAB_TICKS = 60;
    /**
     * One clone every 200 ticks (10 seconds) while it has a target; each lives 200 ticks.
     */
    private static final int CLONE_INTERVAL_TICKS = 200;
    private static final int CLONE_LIFE_TICKS = 200;
    /**
     * Clones appear this many blocks along +X from the boss, not next to the target.
     */
    private static final double CLONE_OFFSET = 1.5D;

    /**
     * At most one player is held: a new grab needs this to be null, and release clears it.
     */
    private Player grabbed;
    private int grabTicks;

    public BrokenScriptEntity(EntityType<? extends BrokenScriptEntity> type, Level level) {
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
        // Retaliating against an attacker outranks hunting the nearest player, because lower
        // priority numbers run first.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));
    }

    /**
     * Script health is plain entity health, so reading and healing both go through the boss's own
     * health, which is capped at 1000.
     */
    public float getScriptHealth() {
        return this.m_21223_();
    }

    public void healScriptHealth(float amount) {
        this.m_5634_(amount);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The grab happens only on a landed, server-side hit on a player while no one is held; the
        // hit result is returned unchanged.
        boolean hit = super.m_7327_(target);
        if (hit && target instanceof Player player && !this.m_9236_().f_46443_ && grabbed == null) {
            // The player's tag holds this boss's UUID, and release removes it.
            player.getPersistentData().m_128362_("BielGGGrabbedByBrokenScript", this.m_20148_());
            player.m_20329_(this);
            grabbed = player;
            grabTicks = GRAB_TICKS;
        }
        return hit;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;

        // Counts down from 60, so the player is let go on the 60th tick after the grab; the check
        // on grabbed keeps the counter still while no one is held.
        if (grabbed != null && --grabTicks <= 0) {
            release();
        }

        LivingEntity target = this.m_5448_();
        // Fires at ages 200, 400 and so on; if the target is null, dead or of the faction on that
        // exact tick, that slot is skipped rather than retried.
        if (this.f_19797_ % CLONE_INTERVAL_TICKS == 0 && BrokenScriptCloneManager.canCloneTarget(target)) {
            spawnClone(target);
        }

        // Checked every tick after the clone step, so one tick can both spawn a clone and hand
        // over. Phase two is spawned at this position and facing with its own starting health,
        // then this entity is removed; release runs first, so no player is left riding a removed
        // boss.
        if (getScriptHealth() <= PHASE_TWO_HEALTH) {
            release();
            BrokenScriptPhase2Entity phaseTwo = BrokenScriptRegistry.BROKEN_SCRIPT_PHASE_TWO.get().m_20615_(this.m_9236_());
            phaseTwo.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), this.m_146909_());
            this.m_9236_().m_7967_(phaseTwo);
            this.m_146870_();
        }
    }

    private void spawnClone(LivingEntity target) {
        // Life, owner and victim are put in the clone's persistent data before it is added to the
        // level, so they are present on its first tick.
        CorruptedCloneEntity clone = BrokenScriptRegistry.CORRUPTED_CLONE.get().m_20615_(this.m_9236_());
        clone.m_7678_(this.m_20185_() + CLONE_OFFSET, this.m_20186_(), this.m_20189_(), this.m_146908_(), 0.0F);
        clone.getPersistentData().m_128405_("BielGGBrokenScriptCloneLife", CLONE_LIFE_TICKS);
        clone.getPersistentData().m_128362_("BielGGBrokenScriptOwner", this.m_20148_());
        clone.getPersistentData().m_128362_("BielGGBrokenScriptVictim", target.m_20148_());
        this.m_9236_().m_7967_(clone);
    }

    /**
     * The tag goes first, so BrokenScriptGrabEvents lets the dismount through.
     */
    private void release() {
        // Returns early when no one is held, which lets the phase change call release
        // unconditionally.
        if (grabbed == null) return;
        grabbed.getPersistentData().m_128473_("BielGGGrabbedByBrokenScript");
        grabbed.m_8127_();
        grabbed = null;
    }
}
