/*
 * A summoned shade tied to a player by UUID. setSummoner stores the owner and level in fields and
 * in mirrored persistent-data tags, and it raises max health and follow range. Each server tick
 * the shade copies the owner's target, or teleports back to the owner when idle and far away.
 * Summons that share the same "ChaosSummon"/"ChaosSummoner" tags are kept out of targeting, and
 * their damage to this shade is cancelled. Two inner goals move the shade by setting its velocity
 * directly: one circles the owner while there is no target, and the other flies at the target and
 * strikes on a cooldown. Save and load write the owner and level to the entity tag and rebuild the
 * persistent-data mirror.
 */
package com.example.chaotic_world_content.entity;

import com.example.chaotic_world_content.roaring.SummonScaling;

import java.util.EnumSet;
import java.util.UUID;

import javax.annotation.Nullable;

import net.mcreator.roaring.entity.ShadeEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class SummonedShadeEntity extends ShadeEntity {
    /**
     * Filled lazily from the "ChaosSummoner" tag by getSummonerId when null, so the owner can
     * still be found through persistent data.
     */
    private UUID summonerId = null;
    /**
     * Only stored and saved; the health bonus in setSummoner is computed from its argument, not
     * from this field.
     */
    private int summonLevel = 1;

    public SummonedShadeEntity(EntityType<? extends ShadeEntity> type, Level level) {
        super((EntityType) type, level);
    }

    /**
     * Must be called for the shade to have an owner. The tags written here are what this class's
     * damage check and the "ChaosSummon" target filters read to recognise allies.
     */
    public void setSummoner(UUID summonerUUID, int summonLevel) {
        this.summonerId = summonerUUID;
        this.summonLevel = summonLevel;
        this.getPersistentData().m_128379_("ChaosSummon", true);
        this.getPersistentData().m_128362_("ChaosSummoner", summonerUUID);
        this.getPersistentData().m_128405_("ChaosSummonLevel", summonLevel);

        
        // Linear bonus of 30 per summon level, added before the scaling multiplier.
        float extraHealth = summonLevel * 30f;
        AttributeInstance maxHealth = this.m_21051_(Attributes.f_22276_);
        if (maxHealth != null) {
            double baseMax = maxHealth.m_22135_();
            // Example: at level 2 the bonus is 60; with a base of 20 and a multiplier of 1.5,
            // boosted is (20 + 60) * 1.5 = 120, so the modifier adds 100. The 1.0 floor keeps the
            // total at least 1 if the multiplier is zero or negative.
            double boosted = Math.max(1.0, (baseMax + extraHealth) * SummonScaling.shadeHealthMultiplier());
            maxHealth.m_22125_(new AttributeModifier(
                    UUID.fromString("33333333-3333-4444-5555-666666666666"), "Summon Shade Health",
                    boosted - baseMax, AttributeModifier.Operation.ADDITION));
            // Heals to the new maximum so the shade starts at its full boosted health.
            this.m_21153_(this.m_21233_());
        }
        
        var follow = this.m_21051_(Attributes.f_22277_);
        if (follow != null) follow.m_22100_(128.0);
    }

    /**
     * Returns the cached field, or reads and caches the UUID from persistent data. Null when
     * neither holds it, which every caller here treats as having no owner.
     */
    public UUID getSummonerId() {
        if (this.summonerId == null && this.getPersistentData().m_128441_("ChaosSummoner")) {
            this.summonerId = this.getPersistentData().m_128342_("ChaosSummoner");
        }
        return this.summonerId;
    }

    /**
     * Looks the owner up among the players of the shade's current level, so the result is null
     * when the owner is not in that level.
     */
    public Player getSummoner() {
        UUID id = getSummonerId();
        if (id != null) {
            return this.m_9236_().m_46003_(id);
        }
        return null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        
        // Targeting and recall run only on the server side.
        if (!this.m_9236_().f_46443_) {
            Player summoner = getSummoner();
            if (summoner != null) {
                // Master targeting: mimic owner's latest target; if none, attack attacker
                LivingEntity target = summoner.m_21214_();
                // Falls back to whoever last hurt the owner when the owner's own last target is
                // missing or dead.
                if (target == null || !target.m_6084_()) target = summoner.m_21188_();

                // Rejects the owner, the shade itself and any entity tagged as a chaos summon,
                // whoever owns it.
                if (SummonTargeting.isValidLivingTarget(target)
                    && !target.m_20148_().equals(summoner.m_20148_())
                    && !target.m_20148_().equals(this.m_20148_())
                    && !target.getPersistentData().m_128471_("ChaosSummon")) {
                    this.m_6710_(target);
                } else {
                    
                    // With no usable owner target, the current target is kept unless it is the
                    // owner, any tagged summon, or no longer valid.
                    LivingEntity current = this.m_5448_();
                    if (current != null) {
                        if (current.m_20148_().equals(summoner.m_20148_()) || current.getPersistentData().m_128471_("ChaosSummon")) {
                            this.m_6710_(null);
                        } else if (!SummonTargeting.isValidLivingTarget(current)) {
                            this.m_6710_(null);
                        }
                    }
                }

                // A squared distance of 400 means more than 20 blocks away. The shade jumps back
                // only when it has no target, so a fight is not cut off.
                if (this.m_20280_(summoner) > 400 && this.m_5448_() == null) {  
                    this.m_6021_(summoner.m_20185_(), summoner.m_20186_(), summoner.m_20189_());
                }
            }
        }
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        
        // Drops every target goal inherited from the parent, leaving only the two added below.
        this.f_21346_.m_262460_((goal) -> true);
        // Retaliation is skipped for the owner and for same-owner summons. When this shade's owner
        // field is null, no summon is excluded, because the equals check fails.
        this.f_21346_.m_25352_(3, new HurtByTargetGoal(this) {
            @Override
            protected boolean m_26150_(@Nullable LivingEntity potentialTarget, TargetingConditions targetingConditions) {
                if (potentialTarget instanceof Player && SummonedShadeEntity.this.summonerId != null && SummonedShadeEntity.this.summonerId.equals(potentialTarget.m_20148_())) return false;
                if (!SummonTargeting.isValidLivingTarget(potentialTarget)) return false;
                if (potentialTarget instanceof SummonedRoaringKnightEntity knight && (knight.getSummonerId() != null && knight.getSummonerId().equals(SummonedShadeEntity.this.summonerId))) return false;
                if (potentialTarget instanceof SummonedShadeEntity shade && (shade.getSummonerId() != null && shade.getSummonerId().equals(SummonedShadeEntity.this.summonerId))) return false;
                return super.m_26150_(potentialTarget, targetingConditions);
            }
        });
        
        // Targets hostile mobs that pass the shared validity check and are not the owner or
        // same-owner summons. The interval is 5, and both the line-of-sight and reachability
        // requirements are off.
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, 
            Mob.class, 5, false, false, e -> 
            e instanceof Enemy && SummonTargeting.isValidLivingTarget(e)
                && (summonerId == null || !e.m_20148_().equals(summonerId))
                && !(e instanceof SummonedRoaringKnightEntity knight && (knight.getSummonerId() != null && knight.getSummonerId().equals(summonerId)))
                && !(e instanceof SummonedShadeEntity shade && (shade.getSummonerId() != null && shade.getSummonerId().equals(summonerId)))));

        // Follower orbit and chase behaviors
        this.f_21345_.m_25352_(1, new OrbitOwnerGoal(this));
        // Orbit outranks chase, but their start conditions exclude each other: orbit needs no
        // target, and chase needs a live one.
        this.f_21345_.m_25352_(2, new ChaseAndAttackTargetGoal(this));
    }

    @Override
    public int m_213860_() {
        // No experience is given when a summon is killed.
        return 0;  
    }

    /**
     * Left empty so the parent's custom death loot is not dropped.
     */
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        
    }

    /**
     * Left empty so no equipment is dropped on death.
     */
    @Override
    protected void m_5907_() {
        
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        
        
        // Cancels damage (returns false) when the causing entity is the owner, or is a summon
        // whose stored owner equals this one. Without an owner, every source reaches the parent.
        if (source.m_7639_() != null) {
            UUID summoner = getSummonerId();
            if (summoner != null) {
                if (source.m_7639_().m_20148_().equals(summoner)) {
                    return false;  
                }
                
                if (source.m_7639_().getPersistentData().m_128471_("ChaosSummon")) {
                    UUID attackerSummoner = source.m_7639_().getPersistentData().m_128342_("ChaosSummoner");
                    if (summoner.equals(attackerSummoner)) {
                        return false;  
                    }
                }
            }
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // Every target assignment passes through here, from both the goals and the tick logic, so
        // an invalid entity becomes null before it reaches the parent.
        if (target != null && !SummonTargeting.isValidLivingTarget(target)) {
            target = null;
        }
        super.m_6710_(target);
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (!this.m_9236_().f_46443_) {
            Player summoner = getSummoner();
            // A living owner is healed by 4 and gets "roaring:shaded" for 20 ticks at amplifier 0,
            // with ambient and particles off and the icon shown. The effect is skipped if that
            // registry entry is absent.
            if (summoner != null && summoner.m_6084_()) {
                
                summoner.m_5634_(4.0f);
                
                // Apply Shaded effect
                MobEffect shadedEffect = 
                    ForgeRegistries.MOB_EFFECTS
                        .getValue(new ResourceLocation("roaring:shaded"));
                if (shadedEffect != null) {
                    summoner.m_7292_(new MobEffectInstance(
                        shadedEffect, 20, 0, false, false, true));
                }
            }
        }
        // The parent's death handling runs after the owner reward.
        super.m_6667_(source);
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // The owner is written under "SummonerUUID", and only when it is known; the level is
        // always written under "SummonLevel".
        if (this.summonerId != null) {
            compound.m_128362_("SummonerUUID", this.summonerId);
        }
        compound.m_128405_("SummonLevel", this.summonLevel);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Loading also rewrites the persistent-data tags, so ally checks that read "ChaosSummon"
        // and "ChaosSummoner" keep working after a reload.
        if (compound.m_128403_("SummonerUUID")) {
            this.summonerId = compound.m_128342_("SummonerUUID");
            this.getPersistentData().m_128362_("ChaosSummoner", this.summonerId);
            this.getPersistentData().m_128379_("ChaosSummon", true);
        }
        if (compound.m_128441_("SummonLevel")) {
            this.summonLevel = compound.m_128451_("SummonLevel");
            this.getPersistentData().m_128405_("ChaosSummonLevel", this.summonLevel);
        }
    }

    /**
     * Flies straight at the target by setting velocity instead of using the navigator, and strikes
     * once it is within reach.
     */
    private static class ChaseAndAttackTargetGoal extends Goal {
        private final SummonedShadeEntity shade;
        /**
         * Reset to 0 on start, so the first strike lands as soon as the shade is in range.
         */
        private int attackCooldown = 0;

        ChaseAndAttackTargetGoal(SummonedShadeEntity shade) {
            this.shade = shade;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return this.shade.m_5448_() != null && this.shade.m_5448_().m_6084_();
        }

        @Override
        public void m_8056_() {
            // Clears any navigator path so it cannot fight the direct velocity control below.
            this.shade.m_21573_().m_26573_();  
            this.attackCooldown = 0;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = this.shade.m_5448_();
            if (target == null) return;

            // Turns toward the target by at most 30 degrees per axis per call.
            this.shade.m_21391_(target, 30.0F, 30.0F);

            double distSq = this.shade.m_20280_(target);
            // A squared distance of 3.0 is about 1.73 blocks. Beyond it the shade aims from its
            // own mid-height to the target's mid-height.
            if (distSq > 3.0) {  
                
                double dx = target.m_20185_() - this.shade.m_20185_();
                double dy = (target.m_20186_() + target.m_20206_() * 0.5) - (this.shade.m_20186_() + this.shade.m_20206_() * 0.5);
                double dz = target.m_20189_() - this.shade.m_20189_();
                
                // Normalize and apply speed
                Vec3 direction = new Vec3(dx, dy, dz).m_82541_();
                // The velocity is set, not added, so the shade moves at 0.5 along the normalized
                // direction whatever its earlier motion was.
                double speed = 0.5;  
                
                this.shade.m_20256_(direction.m_82490_(speed));
                this.shade.f_19812_ = true;
            } else {
                // Stop moving when in range
                this.shade.m_20334_(0, 0, 0);
                
                // Attack
                if (this.attackCooldown <= 0) {
                    this.shade.m_7327_(target);
                    // It is set to 20, then dropped to 19 by the decrement below in the same call,
                    // so the next strike comes on the 20th call while the target stays in range.
                    this.attackCooldown = 20;
                }
            }
            
            if (this.attackCooldown > 0) this.attackCooldown--;
        }
    }

    /**
     * Circles the owner at radius 3 while the shade has no target. It steers by velocity each call
     * and teleports to the orbit point when more than 24 blocks away.
     */
    private static class OrbitOwnerGoal extends Goal {
        private static final double ORBIT_RADIUS = 3.0;
        /**
         * Radians added per call, so a full lap takes about 2π / 0.022 ≈ 286 calls.
         */
        private static final double ORBIT_SPEED = 0.022; 
        private final SummonedShadeEntity shade;
        private double angle;

        OrbitOwnerGoal(SummonedShadeEntity shade) {
            this.shade = shade;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
            // Sets the starting phase from the entity id, spreading shades around one owner; for
            // example, id 10 gives 11 mod 2π ≈ 4.72 rad.
            this.angle = (shade.m_19879_() * 1.1) % (Math.PI * 2.0);  
        }

        @Override
        public boolean m_8036_() {
            return this.shade.m_5448_() == null && this.shade.getSummoner() != null;
        }

        @Override
        public boolean m_8045_() {
            // Same test as starting, so orbiting ends as soon as a target is set or the owner
            // cannot be found.
            return this.shade.m_5448_() == null && this.shade.getSummoner() != null;
        }

        @Override
        public void m_8056_() {
            // Stop pathfinding, we're manually controlling movement for smoother orbit
            this.shade.m_21573_().m_26573_();
        }

        @Override
        public void m_8037_() {
            Player summoner = this.shade.getSummoner();
            if (summoner == null) return;

            this.angle += ORBIT_SPEED;
            // Wraps the angle back into one turn after each step.
            if (this.angle > Math.PI * 2.0) this.angle -= Math.PI * 2.0;

            double targetX = summoner.m_20185_() + Math.cos(this.angle) * ORBIT_RADIUS;
            double targetZ = summoner.m_20189_() + Math.sin(this.angle) * ORBIT_RADIUS;
            double targetY = summoner.m_20186_();

            // Smoothly move towards orbit position
            double distSq = this.shade.m_20280_(summoner);
            
            // Measured to the owner, not to the orbit point: 24 squared is 576.
            if (distSq > 24.0 * 24.0) {  
                // Teleport if too far
                this.shade.m_6021_(targetX, targetY, targetZ);
            } else {
                // Smooth velocity-based movement towards orbit position
                double dx = targetX - this.shade.m_20185_();
                double dy = targetY - this.shade.m_20186_();
                double dz = targetZ - this.shade.m_20189_();
                
                // Apply movement with dampening for smooth motion
                double moveSpeed = 0.35;
                // Velocity is 35% of the remaining offset, so the step shrinks near the point; for
                // example, a 2-block gap gives 0.7 per call. Y follows the owner's feet.
                this.shade.m_20334_(dx * moveSpeed, dy * moveSpeed, dz * moveSpeed);
                
                // Update facing direction from the orbit angle
                this.shade.m_146922_((float) (Math.toDegrees(this.angle) + 90.0));
                this.shade.f_19812_ = true;
            }
        }
    }
}
