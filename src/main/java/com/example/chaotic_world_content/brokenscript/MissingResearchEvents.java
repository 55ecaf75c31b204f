/*
 * Turns having the Missing item into a delayed scripted intro. On each server-side player tick,
 * every matching stack in two of the player's inventory lists is emptied. When one is found and no
 * intro is pending, a PacketMissingIntro goes to that player's client and a PendingIntro is stored
 * under their UUID. Each server tick then holds the player at the captured position and angles.
 * After INTRO_DELAY_TICKS, it spawns a BrokenScriptIntroEntity and drops the entry. Disabling
 * unstable content or stopping the server discards all pending intros.
 */
package com.example.chaotic_world_content.brokenscript;

import com.example.chaotic_world_content.brokenscript.entity.BrokenScriptIntroEntity;
import com.example.chaotic_world_content.compat.ContentAvailability;
import com.example.chaotic_world_content.spells.network.NetworkHandler;
import com.example.chaotic_world_content.spells.network.PacketMissingIntro;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "bielgg_spells", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MissingResearchEvents {
    /**
     * 20 × 15 = 300 ticks, which is fifteen seconds at the usual 20 ticks per second.
     */
    private static final int INTRO_DELAY_TICKS = 20 * 15;
    /**
     * Keyed by player UUID so each player has at most one pending intro; touched only from server
     * tick and stop handlers.
     */
    private static final Map<UUID, PendingIntro> PENDING_INTROS = new HashMap<>();

    private MissingResearchEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (!ContentAvailability.unstableEnabled()) return;
        // Handling only the END phase means the scan runs once per player tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        removeMissingAndStartIntro(player);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Turning unstable content off discards pending intros, which releases held players
        // without spawning anything.
        if (!ContentAvailability.unstableEnabled()) {
            PENDING_INTROS.clear();
            return;
        }
        if (event.phase != TickEvent.Phase.END || PENDING_INTROS.isEmpty()) return;

        PENDING_INTROS.entrySet().removeIf(entry -> {
            PendingIntro intro = entry.getValue();
            // The counter goes up before the comparison, so with 300 the entry spawns on its 300th
            // server tick and is then removed.
            intro.ticks++;
            // Keep the player frozen in place until the intro spawns.
            ServerPlayer lockedPlayer = intro.level.m_7654_().m_6846_().m_11259_(entry.getKey());
            // An offline player is skipped here; the entry keeps counting and still spawns at the
            // stored block position.
            if (lockedPlayer != null) {
                lockedPlayer.f_8906_.m_9774_(intro.x, intro.y, intro.z, intro.yaw, intro.pitch);
                lockedPlayer.m_20334_(0.0D, 0.0D, 0.0D);
                lockedPlayer.f_19864_ = true;
            }
            if (intro.ticks < INTRO_DELAY_TICKS) return false;

            // The spawn point is the player's current block position when they are online, and
            // otherwise the one captured when the intro started.
            BlockPos spawn = lockedPlayer == null ? intro.pos : lockedPlayer.m_20183_();
            BrokenScriptIntroEntity entity = BrokenScriptRegistry.BROKEN_SCRIPT_INTRO.get().m_20615_(intro.level);
            // The entry is removed whether or not m_20615_ returned an entity, so a failed
            // creation is not retried.
            if (entity != null) {
                entity.setOrigin(spawn);
                // The entity is centred on the block with +0.5 on x and z, and given zero pitch
                // and a yaw of m_188501_() × 360.
                entity.m_7678_(spawn.m_123341_() + 0.5D, spawn.m_123342_(), spawn.m_123343_() + 0.5D, intro.level.f_46441_.m_188501_() * 360.0F, 0.0F);
                intro.level.m_7967_(entity);
            }
            return true;
        });
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Pending intros hold the stopping server's level, so none is carried into the next one.
        PENDING_INTROS.clear();
    }

    private static void removeMissingAndStartIntro(ServerPlayer player) {
        boolean found = false;
        // Both f_35974_ and f_35976_ are scanned, and every matching stack is emptied with
        // m_41764_(0), not just the first one.
        for (int i = 0; i < player.m_150109_().f_35974_.size(); i++) {
            ItemStack stack = player.m_150109_().f_35974_.get(i);
            if (stack.m_150930_(BrokenScriptRegistry.MISSING_ITEM.get())) {
                stack.m_41764_(0);
                found = true;
            }
        }
        for (int i = 0; i < player.m_150109_().f_35976_.size(); i++) {
            ItemStack stack = player.m_150109_().f_35976_.get(i);
            if (stack.m_150930_(BrokenScriptRegistry.MISSING_ITEM.get())) {
                stack.m_41764_(0);
                found = true;
            }
        }
        // Matching stacks are cleared even when an intro is already pending. Only the packet and
        // the new entry are skipped, so picking the item up again does not restart the timer.
        if (!found || PENDING_INTROS.containsKey(player.m_20148_())) return;

        player.m_150109_().m_6596_();
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new PacketMissingIntro());
        // Storing the level lets onServerTick reach the server and spawn the intro even after the
        // player has left.
        PENDING_INTROS.put(player.m_20148_(), new PendingIntro((ServerLevel) player.m_9236_(), player));
    }

    /**
     * A snapshot taken when the intro starts. It holds the block position for the fallback spawn
     * and the exact coordinates and angles for the hold, and ticks is its only mutable field.
     */
    private static final class PendingIntro {
        private final ServerLevel level;
        private final BlockPos pos;
        private final double x;
        private final double y;
        private final double z;
        private final float yaw;
        private final float pitch;
        private int ticks;

        private PendingIntro(ServerLevel level, ServerPlayer player) {
            this.level = level;
            this.pos = player.m_20183_();
            this.x = player.m_20185_();
            this.y = player.m_20186_();
            this.z = player.m_20189_();
            this.yaw = player.m_146908_();
            this.pitch = player.m_146909_();
        }
    }
}
