/*
 * Runs several of a player's spells at once on the server. cast gathers the player's usable spells
 * and orders them by the equipped ring's saved list, or shuffles them when the ring has none. It
 * takes up to one more than the Multi Task level, with at least two, and stores them as that
 * player's session in the shared SESSIONS list. On the END phase of each server tick, every
 * session advances its ParallelCasts, each of which runs on its own MagicData aimed at an
 * automatically picked target. A session is dropped once all its casts finish or its player is
 * missing, dead or in another level, and turning unstable content off clears all sessions.
 */
package com.example.chaotic_world_content.unstable;

import com.example.chaotic_world_content.brokenscript.BrokenScriptRegistry;
import com.example.chaotic_world_content.compat.ContentAvailability;
import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.magic.SpellSelectionManager;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.capabilities.magic.SyncedSpellData;
import io.redspace.ironsspellbooks.network.casting.OnCastStartedPacket;
import io.redspace.ironsspellbooks.network.casting.OnClientCastPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bielgg_spells", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MultiTaskRuntime {
    /**
     * Shared by all players and touched only from cast and the server tick. It holds at most one
     * session per player, because cast removes the player's old session before adding the new one.
     */
    private static final List<MultiTaskSession> SESSIONS = new ArrayList<>();

    private MultiTaskRuntime() {
    }

    /**
     * Does nothing while unstable content is off. A multiTaskLevel below 1 is treated as 1.
     */
    public static void cast(ServerPlayer player, int multiTaskLevel) {
        if (!ContentAvailability.unstableEnabled()) {
            return;
        }
        List<SpellData> spells = collectSpells(player);
        // With no usable spells it signals MISSING_ERROR and returns, leaving any running session
        // untouched.
        if (spells.isEmpty()) {
            player.m_5496_(BrokenScriptRegistry.MISSING_ERROR.get(), 0.35f, 1.5f);
            return;
        }

        // A configured ring fixes the spell order; otherwise the spells are picked at random
        List<String> ringSpells = TaskontrolRingItem.getEquippedRing(player)
                .map(TaskontrolRingItem::getSelectedSpells)
                .orElse(List.of());
        if (!ringSpells.isEmpty()) {
            // Indexes the collected spells by id so the ring's ids can be looked up. Ring ids the
            // player no longer has map to null and are filtered out, and the result follows the
            // ring's order.
            Map<String, SpellData> byId = new LinkedHashMap<>();
            spells.forEach(spell -> byId.put(spell.getSpell().getSpellId(), spell));
            spells = ringSpells.stream()
                    .map(byId::get)
                    .filter(Objects::nonNull)
                    .toList();
        } else {
            // Shuffling works in place because collectSpells returns a fresh ArrayList.
            Collections.shuffle(spells, new Random(player.m_217043_().m_188505_()));
        }
        // Checked again because a ring that lists only spells the player lacks leaves the list
        // empty.
        if (spells.isEmpty()) {
            player.m_5496_(BrokenScriptRegistry.MISSING_ERROR.get(), 0.35f, 1.5f);
            return;
        }
        // Level 3 with 6 spells gives min(6, 1 + 3) = 4 casts. Level 0 with 5 spells gives min(5,
        // 1 + 1) = 2. A single available spell gives one cast.
        int count = Math.min(spells.size(), 1 + Math.max(1, multiTaskLevel));
        // May be null. One target is shared by all casts at the start, and each cast later
        // re-picks its own in refreshTarget.
        LivingEntity target = findAutomaticTarget(player.m_284548_(), player);
        List<ParallelCast> casts = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            SpellData spellData = spells.get(i);
            casts.add(new ParallelCast(player, spellData.getSpell(), spellData.getLevel(), target));
        }
        // A new cast replaces the player's existing session, and the replaced casts get no further
        // ticks.
        SESSIONS.removeIf(session -> session.playerId.equals(player.m_20148_()));
        SESSIONS.add(new MultiTaskSession(player.m_284548_(), player.m_20148_(), casts));
        player.m_5496_(BrokenScriptRegistry.SHARD_STORM_CAST.get(), 0.75f, 1.45f);
        // The particle count grows with the number of casts; for example, 4 casts give 42 + 4 * 6
        // = 66.
        player.m_284548_().m_8767_(BrokenScriptRegistry.GLITCH_PARTICLE.get(),
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 42 + count * 6, 0.9, 1.2, 0.9, 0.12);
    }

    /**
     * Builds a deduplicated list of castable spells from every selection option. It skips the none
     * spell, locked or disabled spells and Multi Task itself, so Multi Task never queues itself.
     * When a spell id repeats, the higher level wins and a tie keeps the first entry, while
     * LinkedHashMap keeps first-seen order. The result is a new mutable list.
     */
    public static List<SpellData> collectSpells(Player player) {
        Map<String, SpellData> spells = new LinkedHashMap<>();
        SpellSelectionManager selectionManager = new SpellSelectionManager(player);
        for (SpellSelectionManager.SelectionOption option : selectionManager.getAllSpells()) {
            SpellData spellData = option.spellData;
            AbstractSpell spell = spellData.getSpell();
            if (spell == SpellRegistry.none() || spellData.isLocked() || !spell.isEnabled()) {
                continue;
            }
            if (spell == ShadowMagicRegistry.MULTI_TASK.get()) {
                continue;
            }
            spells.merge(spell.getSpellId(), spellData, (left, right) -> right.getLevel() > left.getLevel() ? right : left);
        }
        return new ArrayList<>(spells.values());
    }

    /**
     * Returns the highest level of any unlocked Multi Task entry among the player's selection
     * options, or 0 when there is none.
     */
    public static int getEquippedMultiTaskLevel(Player player) {
        int highest = 0;
        SpellSelectionManager selectionManager = new SpellSelectionManager(player);
        for (SpellSelectionManager.SelectionOption option : selectionManager.getAllSpells()) {
            SpellData spellData = option.spellData;
            if (spellData.isLocked()) {
                continue;
            }
            if (spellData.getSpell() == ShadowMagicRegistry.MULTI_TASK.get()) {
                highest = Math.max(highest, spellData.getLevel());
            }
        }
        return highest;
    }

    // Nearest visible hostile entity, falling back to the nearest one at all
    private static LivingEntity findAutomaticTarget(ServerLevel level, LivingEntity caster) {
        // The search covers a box grown by 128 on each side around the caster's bounds, not a
        // sphere. It excludes the caster, entities failing m_6084_ and those for which the
        // caster's m_7307_ holds. It returns null when the box holds no candidate.
        List<LivingEntity> candidates = level.m_6443_(LivingEntity.class,
                caster.m_20191_().m_82400_(128.0),
                entity -> entity != caster && entity.m_6084_() && !caster.m_7307_(entity));
        Comparator<LivingEntity> nearest = Comparator.comparingDouble(caster::m_20280_);
        return candidates.stream()
                .filter(caster::m_142582_)
                .min(nearest)
                .or(() -> candidates.stream().min(nearest))
                .orElse(null);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Turning the content off drops every session at once, without cancel hooks, before the
        // phase is checked.
        if (!ContentAvailability.unstableEnabled()) {
            SESSIONS.clear();
            return;
        }
        // Only the END phase advances sessions, so each session moves once per server tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // An explicit iterator lets finished sessions be removed during the loop, which a for-each
        // over the list would not allow.
        Iterator<MultiTaskSession> iterator = SESSIONS.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().tick()) {
                iterator.remove();
            }
        }
    }

    /**
     * Holds one player's parallel casts. It keeps the player's UUID rather than the player object,
     * so the player is resolved again on every tick.
     */
    private static final class MultiTaskSession {
        private final ServerLevel level;
        private final UUID playerId;
        private final List<ParallelCast> casts;

        private MultiTaskSession(ServerLevel level, UUID playerId, List<ParallelCast> casts) {
            this.level = level;
            this.playerId = playerId;
            this.casts = casts;
        }

        private boolean tick() {
            ServerPlayer player = level.m_7654_().m_6846_().m_11259_(playerId);
            // A missing, dead or moved player ends the session. Casts are cancelled only when the
            // player object still resolves, so a player absent from the list just loses the casts.
            if (player == null || !player.m_6084_() || player.m_9236_() != level) {
                if (player != null) {
                    casts.forEach(cast -> cast.cancel(player));
                }
                return true;
            }
            // Each cast returns true once completed, so finished casts drop out and the session
            // ends when none remain.
            casts.removeIf(cast -> cast.tick(player));
            return casts.isEmpty();
        }
    }

    /**
     * Drives one spell tick by tick, outside the player's normal cast. The first tick runs
     * pre-cast and announces the start, later ticks run cast ticks until the duration is used up,
     * and then finish runs. The completed flag stops finish from running twice.
     */
    private static final class ParallelCast {
        private final AbstractSpell spell;
        private final int spellLevel;
        private final MagicData isolatedData;
        private LivingEntity target;
        private boolean started;
        private boolean completed;

        private ParallelCast(ServerPlayer player, AbstractSpell spell, int spellLevel, LivingEntity target) {
            this.spell = spell;
            this.spellLevel = spellLevel;
            this.target = target;
            // Separate magic data so parallel casts do not interfere with the player's own cast state
            this.isolatedData = new MagicData(player);
            this.isolatedData.setSyncedData(new SyncedSpellData(player));
            this.isolatedData.setMana(MagicData.getPlayerMagicData(player).getMana());
            // A negative effective cast time is clamped to 0.
            int castTime = Math.max(0, spell.getEffectiveCastTime(spellLevel, player));
            this.isolatedData.initiateCast(spell, spellLevel, castTime, CastSource.COMMAND, "multi_task");
        }

        /**
         * Returns true when the cast is done. On the first call it runs pre-cast and sends the
         * start packet. If the isolated data then reports a cast duration of 0 or less, it
         * finishes on that same call without any cast tick. Otherwise each call runs one cast
         * tick, advances the duration and finishes when none remains.
         */
        private boolean tick(ServerPlayer player) {
            if (completed) {
                return true;
            }
            refreshTarget(player);
            if (!started) {
                started = true;
                withAutomaticAim(player, () -> spell.onServerPreCast(player.m_9236_(), spellLevel, player, isolatedData));
                PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                        new OnCastStartedPacket(player.m_20148_(), spell.getSpellId(), spellLevel));
                if (isolatedData.getCastDuration() <= 0) {
                    finish(player, false);
                    return true;
                }
            }
            withAutomaticAim(player, () -> spell.onServerCastTick(player.m_9236_(), spellLevel, player, isolatedData));
            // The cast tick runs before the duration advances, so the final tick still gets its
            // onServerCastTick call before finish.
            isolatedData.handleCastDuration();
            if (isolatedData.getCastDurationRemaining() <= 0) {
                finish(player, false);
                return true;
            }
            return false;
        }


        /**
         * Re-picks only when the current target is null, fails m_6084_ or is in a different level
         * from the player. A living target is kept even when a nearer one appears.
         */
        private void refreshTarget(ServerPlayer player) {
            if (target == null || !target.m_6084_() || target.m_9236_() != player.m_9236_()) {
                target = findAutomaticTarget(player.m_284548_(), player);
            }
        }

        /**
         * A normal finish runs onCast and sends the cast packet to the player, and a cancel skips
         * both. onServerCastComplete runs in either case and receives the cancelled flag.
         */
        private void finish(ServerPlayer player, boolean cancelled) {
            if (completed) {
                return;
            }
            completed = true;
            if (!cancelled) {
                withAutomaticAim(player, () -> spell.onCast(player.m_9236_(), spellLevel, player, CastSource.COMMAND, isolatedData));
                PacketDistributor.sendToPlayer(player, new OnClientCastPacket(
                        spell.getSpellId(), spellLevel, CastSource.COMMAND, isolatedData.getAdditionalCastData()));
            }
            withAutomaticAim(player, () -> spell.onServerCastComplete(player.m_9236_(), spellLevel, player, isolatedData, cancelled));
        }

        private void cancel(ServerPlayer player) {
            finish(player, true);
        }

        // Temporarily turns the player towards the target while the action runs, then restores the rotation
        private void withAutomaticAim(ServerPlayer player, Runnable action) {
            // All four angles are saved before any change so the finally block can put them back
            // even if the action throws.
            float yRot = player.m_146908_();
            float xRot = player.m_146909_();
            float yHead = player.m_6080_();
            float yBody = player.f_20883_;
            // Without a target that passes m_6084_, the action runs with the player's own facing.
            if (target != null && target.m_6084_()) {
                Vec3 delta = target.m_20191_().m_82399_().m_82546_(player.m_146892_());
                // The horizontal distance uses only the x and z parts of the offset and feeds the
                // pitch calculation alongside the y part. The yaw comes from the z and x parts.
                double horizontal = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
                float yaw = (float) (Mth.m_14136_(delta.f_82481_, delta.f_82479_) * 57.2957763671875) - 90.0f;
                float pitch = (float) -(Mth.m_14136_(delta.f_82480_, horizontal) * 57.2957763671875);
                player.m_146922_(yaw);
                player.m_146926_(pitch);
                player.m_5616_(yaw);
                player.m_5618_(yaw);
            }
            try {
                action.run();
            } finally {
                // Restoring in finally leaves the player's rotation unchanged after every call.
                player.m_146922_(yRot);
                player.m_146926_(xRot);
                player.m_5616_(yHead);
                player.m_5618_(yBody);
            }
        }
    }
}
