/*
 * Keeps Broken Script clones and their allies from harming each other, and runs each clone's
 * lifetime on the server. Every handler first returns when ContentAvailability.unstableEnabled()
 * is false. The tick handler counts down a life value in the clone's persistent data and pays the
 * owner back when it runs out; until then it steers a Mob clone onto its stored victim. A clone's
 * death costs its owner health, and the clone's drops are cancelled. The attack and hurt events
 * share isBrokenScriptFriendlyFire, which uses sourceBelongsToBrokenScript to trace projectiles
 * and ownership tags back to the faction.
 */
package com.example.chaotic_world_content.brokenscript;

import com.example.chaotic_world_content.brokenscript.entity.BrokenScriptEntity;
import com.example.chaotic_world_content.compat.ContentAvailability;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bielgg_spells")
public final class BrokenScriptCloneEvents {
    private BrokenScriptCloneEvents() {
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!ContentAvailability.unstableEnabled()) return;
        LivingEntity clone = event.getEntity();
        // Client-side copies fail this check, so the life counter only changes on the server,
        // where a ServerLevel is needed to resolve owner and victim.
        if (!BrokenScriptCloneManager.isClone(clone) || !(clone.m_9236_() instanceof ServerLevel level)) return;

        // The life value drops by one per tick event and is written back at once. A stored 200
        // reaches 0 on the 200th tick and takes the expiry branch below, and a stored value of 0
        // or less expires on the next tick.
        int life = clone.getPersistentData().m_128451_("BielGGBrokenScriptCloneLife") - 1;
        clone.getPersistentData().m_128405_("BielGGBrokenScriptCloneLife", life);
        if (life <= 0) {
            // An expired clone gives some health back to its owner.
            LivingEntity owner = BrokenScriptCloneManager.resolve(level, clone.getPersistentData(), "BielGGBrokenScriptOwner");
            if (owner != null && owner.m_6084_()) {
                // Boss owners are repaid 250 script health per expired clone; other owners get 5%
                // of m_21233_, for example 2.0 when it returns 40.
                if (owner instanceof BrokenScriptEntity boss) {
                    boss.healScriptHealth(250.0F);
                } else {
                    owner.m_5634_(owner.m_21233_() * 0.05F);
                }
            }
            // The return skips the steering code for a clone that has just been removed.
            clone.m_146870_();
            return;
        }

        if (clone instanceof Mob mob) {
            // This runs with false on every tick, so the flag is reset on each tick for as long as
            // the clone exists.
            mob.m_21557_(false);
            // Any target that canCloneTarget rejects is dropped before the victim is applied, so
            // the clone does not keep an invalid target when no valid victim resolves.
            if (!BrokenScriptCloneManager.canCloneTarget(mob.m_5448_())) {
                mob.m_6710_(null);
            }

            LivingEntity victim = BrokenScriptCloneManager.resolve(level, clone.getPersistentData(), "BielGGBrokenScriptVictim");
            if (BrokenScriptCloneManager.canCloneTarget(victim)) {
                if (mob.m_5448_() != victim) mob.m_6710_(victim);
                // The path is rebuilt on every eighth tick (tick counts 0, 8, 16 …) or as soon as
                // m_26571_ reports the current path done, rather than on every tick.
                if (mob.f_19797_ % 8 == 0 || mob.m_21573_().m_26571_()) {
                    mob.m_21573_().m_5624_(victim, 1.35D);
                }
                // When m_20280_ to the victim exceeds 9.0, the clone also gets a direct wanted
                // position at speed 1.35 and is turned to face the victim, on top of the
                // pathfinding.
                if (mob.m_20280_(victim) > 9.0D) {
                    mob.m_21566_().m_6849_(victim.m_20185_(), victim.m_20186_(), victim.m_20189_(), 1.35D);
                    mob.m_21563_().m_24960_(victim, 60.0F, 60.0F);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (!ContentAvailability.unstableEnabled()) return;
        // Cancelling the attack event stops a friendly hit at its first stage.
        if (isBrokenScriptFriendlyFire(event.getEntity(), event.getSource().m_7639_(), event.getSource().m_7640_())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!ContentAvailability.unstableEnabled()) return;
        // The hurt event repeats the check and zeroes the amount as well as cancelling, so a
        // friendly hit that reaches this stage deals nothing.
        if (isBrokenScriptFriendlyFire(event.getEntity(), event.getSource().m_7639_(), event.getSource().m_7640_())) {
            event.setAmount(0.0F);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onCloneDeath(LivingDeathEvent event) {
        if (!ContentAvailability.unstableEnabled()) return;
        LivingEntity clone = event.getEntity();
        if (!BrokenScriptCloneManager.isClone(clone) || !(clone.m_9236_() instanceof ServerLevel level)) return;
        LivingEntity owner = BrokenScriptCloneManager.resolve(level, clone.getPersistentData(), "BielGGBrokenScriptOwner");
        if (owner != null && owner.m_6084_()) {
            // Owners that isBrokenScriptBody accepts take no penalty for losing a clone.
            if (BrokenScriptCloneManager.isBrokenScriptBody(owner)) return;

            // Boss owners lose a flat 100; any other owner loses 2% of m_21233_, for example 0.8
            // when it returns 40, dealt through the level's m_269425_ source.
            float damage = owner instanceof BrokenScriptEntity ? 100.0F : owner.m_21233_() * 0.02F;
            owner.m_6469_(level.m_269111_().m_269425_(), damage);
        }
    }

    @SubscribeEvent
    public static void onCloneDrops(LivingDropsEvent event) {
        if (!ContentAvailability.unstableEnabled()) return;
        // Only clones lose their drops; every other entity passes through untouched.
        if (BrokenScriptCloneManager.isClone(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    /**
     * Two cases count as friendly fire. The first is a faction victim hit by an attacker or direct
     * source that traces back to the faction. The second is a clone hit by a Broken Script body,
     * whether or not the clone itself passes the faction check.
     */
    private static boolean isBrokenScriptFriendlyFire(LivingEntity victim, Entity attacker, Entity direct) {
        boolean victimIsFaction = BrokenScriptCloneManager.isBrokenScriptFaction(victim);
        boolean attackerIsFaction = sourceBelongsToBrokenScript(victim.m_9236_(), attacker);
        boolean directIsFaction = sourceBelongsToBrokenScript(victim.m_9236_(), direct);
        return (victimIsFaction && (attackerIsFaction || directIsFaction))
            || (BrokenScriptCloneManager.isClone(victim) && (BrokenScriptCloneManager.isBrokenScriptBody(attacker) || BrokenScriptCloneManager.isBrokenScriptBody(direct)));
    }

    /**
     * Checks the source in order: a direct faction member first, then for projectiles the m_19749_
     * entity, checked recursively so chains of projectiles are followed. After that come three
     * persistent-data UUID tags, which are looked up only on the server.
     */
    private static boolean sourceBelongsToBrokenScript(Level level, Entity source) {
        if (source == null) return false;
        if (BrokenScriptCloneManager.isBrokenScriptFaction(source)) return true;
        // If the projectile's m_19749_ entity does not trace back, the tag checks below still run
        // on the projectile itself.
        if (source instanceof Projectile projectile && sourceBelongsToBrokenScript(level, projectile.m_19749_())) return true;
        // The tag lookups need ServerLevel.m_8791_, so on the client only the first two checks can
        // succeed.
        if (!(level instanceof ServerLevel serverLevel)) return false;

        // A chaos summon counts only when its summoner is a Broken Script body, which is a
        // narrower test than the faction check used for the two owner tags.
        if (source.getPersistentData().m_128471_("ChaosSummon") && source.getPersistentData().m_128403_("ChaosSummoner")) {
            Entity owner = serverLevel.m_8791_(source.getPersistentData().m_128342_("ChaosSummoner"));
            if (BrokenScriptCloneManager.isBrokenScriptBody(owner)) return true;
        }

        if (source.getPersistentData().m_128403_("Owner")) {
            Entity owner = serverLevel.m_8791_(source.getPersistentData().m_128342_("Owner"));
            if (BrokenScriptCloneManager.isBrokenScriptFaction(owner)) return true;
        }

        // When "Owner" is absent or points outside the faction, the lowercase "owner" key decides
        // the result.
        if (source.getPersistentData().m_128403_("owner")) {
            Entity owner = serverLevel.m_8791_(source.getPersistentData().m_128342_("owner"));
            return BrokenScriptCloneManager.isBrokenScriptFaction(owner);
        }
        return false;
    }
}
