/*
 * Keeps one shared list of DeathSorrowsSession objects and drives them from Forge events.
 * startSession adds a session only after checking that neither entity is already in an unfinished
 * one. The end phase of each server tick advances every session and drops finished ones, and a
 * death of either participant ends its session. Attacks whose source entity carries a caster tag
 * matching the victim are canceled. Ending takes two steps: end() only marks a session finished,
 * and the next tick pass removes it, so hasSession ignores finished sessions in between.
 */
package com.example.chaotic_world_content.spells.arena;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bielgg_spells")
public class DeathSorrowsManager {
    /**
     * Created on the first getInstance call; the static event handlers have no instance of their
     * own and reach the session list through it.
     */
    private static DeathSorrowsManager instance;

    /**
     * Sessions in start order; finished ones stay here until the next tick pass removes them.
     */
    private final List<DeathSorrowsSession> sessions = new ArrayList<>();

    public static DeathSorrowsManager getInstance() {
        if (instance == null) {
            instance = new DeathSorrowsManager();
        }
        return instance;
    }

    public void startSession(LivingEntity caster, LivingEntity victim, int spellLevel, float powerMultiplier) {
        // Either entity in either role blocks the cast, so a caster aiming at someone already
        // trapped by another caster is also refused.
        if (hasSession(caster) || hasSession(victim)) {
            if (caster instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_5661_(Component.m_237115_("message.bielgg_spells.death_sorrows.already_active"), true);
            }
            return;
        }

        DeathSorrowsSession session = new DeathSorrowsSession(caster, victim, spellLevel, powerMultiplier);
        // start runs before the add, so the overlay packet and the start message go out before the
        // session's first tick.
        session.start();
        sessions.add(session);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is used, so each session advances once per server tick rather than
        // twice.
        if (event.phase == TickEvent.Phase.END) {
            getInstance().tick();
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // A dying entity ends every session it takes part in; the ended sessions stay in the list
        // until the next tick removes them.
        getInstance().sessions.forEach(session -> {
            if (session.getCaster().m_20148_().equals(event.getEntity().m_20148_()) || session.getVictim().m_20148_().equals(event.getEntity().m_20148_())) {
                session.end();
            }
        });
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        Entity direct = event.getSource().m_7640_();
        Entity attacker = event.getSource().m_7639_();
        // Both the direct entity and the causing entity are checked, so the hit is canceled
        // whether a tagged summon deals it itself or is only reported as its cause.
        if (isOwnedDeathSorrowsHit(victim, direct) || isOwnedDeathSorrowsHit(victim, attacker)) {
            event.setCanceled(true);
        }
    }

    private boolean hasSession(LivingEntity entity) {
        for (DeathSorrowsSession session : sessions) {
            // Finished sessions still waiting for removal don't block a new cast.
            if (!session.isFinished() && (session.getCaster().m_20148_().equals(entity.m_20148_()) || session.getVictim().m_20148_().equals(entity.m_20148_()))) {
                return true;
            }
        }
        return false;
    }

    // Summoned attacks are tagged with their caster's UUID so they never hurt the caster
    private static boolean isOwnedDeathSorrowsHit(LivingEntity victim, Entity sourceEntity) {
        // Needs the boolean tag, the caster key present, and that string equal to the victim's
        // identifier text; a null source entity returns false.
        return sourceEntity != null
                && sourceEntity.getPersistentData().m_128471_("BielGGDeathSorrows")
                && sourceEntity.getPersistentData().m_128441_("BielGGDeathSorrowsCaster")
                && victim.m_20148_().toString().equals(sourceEntity.getPersistentData().m_128461_("BielGGDeathSorrowsCaster"));
    }

    private void tick() {
        // An explicit Iterator lets finished sessions be removed during the pass without a
        // ConcurrentModificationException.
        Iterator<DeathSorrowsSession> iterator = sessions.iterator();
        while (iterator.hasNext()) {
            DeathSorrowsSession session = iterator.next();
            session.tick();
            if (session.isFinished()) {
                iterator.remove();
            }
        }
    }
}
