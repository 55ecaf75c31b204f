/*
 * When a server-side player starts casting a spell, this finds that player's BeamOfFearEntity
 * instances around them and cancels each one. It then sends a stop packet for the fountain sound
 * to nearby players. Client-side casts return early. When no beam is found no packet is sent, so a
 * cast with no active beam costs only the search.
 */
package com.example.chaotic_world_content.roaring;

import com.example.chaotic_world_content.entity.BeamOfFearEntity;

import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;

import java.util.List;

import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class BeamOfFearEvents {
    /**
     * Sound id named in the stop packet. The packet also names the PLAYERS source, so only that
     * category is targeted.
     */
    private static final ResourceLocation FOUNTAIN_SOUND = new ResourceLocation("bielgg_spells", "spell.knight_fountain");

    private BeamOfFearEvents() {
    }

    @SubscribeEvent
    public static void onSpellPreCast(SpellPreCastEvent event) {
        Player player = event.getEntity();
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        if (!(serverPlayer.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // The filter keeps only beams whose belongsTo accepts this player's UUID, so other
        // players' beams nearby keep running.
        List<BeamOfFearEntity> beams = serverLevel.m_6443_(
                BeamOfFearEntity.class,
                serverPlayer.m_20191_().m_82400_(128.0),
                beam -> beam.belongsTo(serverPlayer.m_20148_()));
        if (beams.isEmpty()) {
            return;
        }

        for (BeamOfFearEntity beam : beams) {
            beam.cancelBeam(serverLevel);
        }
        // The sound is stopped once per cast, after all beams are cancelled, not once per beam.
        stopBeamSound(serverLevel, serverPlayer);
    }

    private static void stopBeamSound(ServerLevel serverLevel, ServerPlayer caster) {
        ClientboundStopSoundPacket stopSound = new ClientboundStopSoundPacket(FOUNTAIN_SOUND, SoundSource.PLAYERS);
        for (ServerPlayer player : serverLevel.m_6907_()) {
            // The threshold is 128 squared, which matches the 128.0 used when searching for beams.
            if (player.m_20280_(caster) <= 128.0 * 128.0) {
                player.f_8906_.m_9829_(stopSound);
            }
        }
    }
}
