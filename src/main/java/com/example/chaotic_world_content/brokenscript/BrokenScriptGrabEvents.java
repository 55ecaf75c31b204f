/*
 * Guards three parts of the Broken Script fight, and each handler does nothing unless unstable
 * content is enabled. A player grabbed by a boss cannot dismount from that boss. Damage to the
 * boss is trimmed so that one hit stops at the phase-two threshold. A player whose storm owner is
 * gone has the storm tags cleared and the no-gravity flag restored. The grab and storm states are
 * persistent-data entries keyed by the boss's UUID, which these handlers only read and clear.
 */
package com.example.chaotic_world_content.brokenscript;

import com.example.chaotic_world_content.brokenscript.entity.BrokenScriptEntity;
import com.example.chaotic_world_content.brokenscript.entity.BrokenScriptPhase2Entity;
import com.example.chaotic_world_content.compat.ContentAvailability;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bielgg_spells")
public final class BrokenScriptGrabEvents {
    private BrokenScriptGrabEvents() {
    }

    @SubscribeEvent
    public static void preventGrabEscape(EntityMountEvent event) {
        if (!ContentAvailability.unstableEnabled()) return;
        // Only dismounts are handled; mounting passes straight through.
        if (event.isMounting()) return;

        Entity passenger = event.getEntityMounting();
        Entity vehicle = event.getEntityBeingMounted();
        if (!(vehicle instanceof BrokenScriptEntity boss) || !boss.m_6084_()) return;

        // The stored UUID must equal this boss's m_20148_, so only the boss that made the grab
        // keeps the passenger. A tag naming another boss lets the dismount go ahead.
        if (passenger.getPersistentData().m_128403_("BielGGGrabbedByBrokenScript")
                && passenger.getPersistentData().m_128342_("BielGGGrabbedByBrokenScript").equals(boss.m_20148_())) {
            event.setCanceled(true);
            // The cancel applies on both sides, but motion is only zeroed on the server.
            if (!passenger.m_9236_().f_46443_ && passenger.m_9236_() instanceof ServerLevel) {
                passenger.m_20334_(0.0D, 0.0D, 0.0D);
            }
        }
    }

    @SubscribeEvent
    public static void preservePhaseTwoThreshold(LivingDamageEvent event) {
        if (!ContentAvailability.unstableEnabled()) return;
        if (!(event.getEntity() instanceof BrokenScriptEntity boss) || boss.m_9236_().f_46443_) return;

        // A single hit cannot carry the boss past the phase-two threshold.
        float threshold = BrokenScriptEntity.PHASE_TWO_HEALTH;
        float current = boss.getScriptHealth();
        // Only a hit that starts above the threshold and would end below it is trimmed. With a
        // threshold of 500, a script health of 520 and a 50-point hit give 470 < 500, so the
        // amount becomes 20 and health stops at 500. A later hit starting from exactly 500 is not
        // trimmed.
        if (current > threshold && current - event.getAmount() < threshold) {
            event.setAmount(Math.max(0.0F, current - threshold));
        }
    }

    @SubscribeEvent
    public static void clearOrphanedStormState(LivingEvent.LivingTickEvent event) {
        if (!ContentAvailability.unstableEnabled()) return;
        if (!(event.getEntity() instanceof ServerPlayer player) || !player.getPersistentData().m_128403_("BielGGInsideBrokenScriptStorm")) return;
        // The owner lookup runs once every 20 ticks of the player's own tick count, not on every
        // tick.
        if (!(player.m_9236_() instanceof ServerLevel level) || player.f_19797_ % 20 != 0) return;

        UUID ownerId = player.getPersistentData().m_128342_("BielGGInsideBrokenScriptStorm");
        Entity owner = level.m_8791_(ownerId);
        // The storm state stays while its owner resolves to a BrokenScriptPhase2Entity that passes
        // m_6084_. A missing owner, another entity type or a failed check all clear it.
        if (owner instanceof BrokenScriptPhase2Entity boss && boss.m_6084_()) return;

        // The saved flag is applied before its key is removed, because removing the key first
        // would lose the value to restore.
        player.m_20242_(player.getPersistentData().m_128471_("BielGGStormPreviousNoGravity"));
        player.getPersistentData().m_128473_("BielGGInsideBrokenScriptStorm");
        player.getPersistentData().m_128473_("BielGGStormPreviousNoGravity");
        player.getPersistentData().m_128473_("BielGGStormEntryTick");
    }
}
