/*
 * Cancels one damage type around unstable-school casts, using two game-time values in the player's
 * persistent data. A server-side pre-cast of an unstable spell while m_20096_ is false stores the
 * start time and an expiry of cast time plus a 200-tick grace, and grantFallProtection stores the
 * same pair for other callers. While the record lasts, the first attack of type
 * DamageTypes.f_268671_ is cancelled at highest priority, f_19789_ is zeroed and the record is
 * cleared. The END player tick also clears the record once it has expired, or more than two ticks
 * after activation when m_20096_ holds and f_19789_ is not positive.
 */
package com.example.chaotic_world_content.unstable;

import com.example.chaotic_world_content.brokenscript.BrokenScriptRegistry;
import com.example.chaotic_world_content.compat.ContentAvailability;
import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;

import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bielgg_spells", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class UnstableFallProtectionEvents {
    private static final String EXPIRY = "BielGGUnstableFallProtectionExpiry";
    private static final String ACTIVATED = "BielGGUnstableFallProtectionActivated";
    /**
     * 20 * 10 = 200 ticks of cover after the cast time ends.
     */
    private static final int POST_CAST_GRACE_TICKS = 20 * 10;

    private UnstableFallProtectionEvents() {
    }

    @SubscribeEvent
    public static void onSpellPreCast(SpellPreCastEvent event) {
        if (!ContentAvailability.unstableEnabled()) {
            return;
        }
        Player player = event.getEntity();
        // The client side is skipped, and so is a player for whom m_20096_ holds at pre-cast.
        if (player.m_9236_().f_46443_ || player.m_20096_()) {
            return;
        }
        // A null school or any school other than the unstable one leaves existing protection
        // unchanged.
        if (event.getSchoolType() == null || !event.getSchoolType().getId().equals(ShadowMagicRegistry.UNSTABLE.getId())) {
            return;
        }

        AbstractSpell spell = SpellRegistry.getSpell(new ResourceLocation(event.getSpellId()));
        // An unknown spell id counts as 0 cast ticks. A 40-tick cast at game time 1000 gives an
        // expiry of 1000 + 40 + 200 = 1240.
        int castTicks = spell == SpellRegistry.none() ? 0 : Math.max(0, spell.getEffectiveCastTime(event.getSpellLevel(), player));
        long now = player.m_9236_().m_46467_();
        // Overwrites any earlier record, so each new cast restarts the window.
        player.getPersistentData().m_128356_(ACTIVATED, now);
        player.getPersistentData().m_128356_(EXPIRY, now + castTicks + POST_CAST_GRACE_TICKS);
    }

    /**
     * Highest priority lets the cancel land before normal-priority listeners see the attack.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onFallDamage(LivingAttackEvent event) {
        if (!ContentAvailability.unstableEnabled()) {
            return;
        }
        if (!(event.getEntity() instanceof Player player) || player.m_9236_().f_46443_) {
            return;
        }
        // Other damage types pass through and keep the protection in place.
        if (!event.getSource().m_276093_(DamageTypes.f_268671_) || !hasProtection(player)) {
            return;
        }

        // Protection is single-use, because the record is cleared as soon as one hit is cancelled.
        event.setCanceled(true);
        player.f_19789_ = 0;
        clear(player);
        if (player.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(BrokenScriptRegistry.GLITCH_PARTICLE.get(),
                    player.m_20185_(), player.m_20186_() + 0.15, player.m_20189_(),
                    34, 0.65, 0.2, 0.65, 0.12);
            player.m_5496_(BrokenScriptRegistry.GLITCH_TELEPORT.get(), 0.35f, 1.55f);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (!ContentAvailability.unstableEnabled()) {
            return;
        }
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) {
            return;
        }
        if (!event.player.getPersistentData().m_128441_(EXPIRY)) {
            return;
        }

        Player player = event.player;
        long now = player.m_9236_().m_46467_();
        long activated = player.getPersistentData().m_128454_(ACTIVATED);
        // The wait after activation keeps a fresh record from being cleared by the ground
        // condition at once. Activated at 1000, it can be cleared that way from tick 1003 on,
        // while expiry clears it at any time past EXPIRY.
        if (now > player.getPersistentData().m_128454_(EXPIRY) || (now > activated + 2 && player.m_20096_() && player.f_19789_ <= 0.0f)) {
            clear(player);
        }
    }

    /**
     * Inclusive, so protection still holds on the expiry tick itself.
     */
    private static boolean hasProtection(Player player) {
        return player.getPersistentData().m_128441_(EXPIRY)
                && player.m_9236_().m_46467_() <= player.getPersistentData().m_128454_(EXPIRY);
    }

    /**
     * Values of ticks below 1 are raised to 1. The call also sets both keys, which replaces any
     * earlier window, and zeroes f_19789_ at once.
     */
    public static void grantFallProtection(Player player, int ticks) {
        long now = player.m_9236_().m_46467_();
        player.getPersistentData().m_128356_(ACTIVATED, now);
        player.getPersistentData().m_128356_(EXPIRY, now + Math.max(1, ticks));
        player.f_19789_ = 0.0f;
    }

    /**
     * Removing EXPIRY makes onPlayerTick and hasProtection treat the player as unprotected until
     * the record is set again.
     */
    private static void clear(Player player) {
        player.getPersistentData().m_128473_(EXPIRY);
        player.getPersistentData().m_128473_(ACTIVATED);
    }
}
