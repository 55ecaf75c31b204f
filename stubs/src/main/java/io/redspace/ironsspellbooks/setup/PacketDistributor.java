// Stand-in for Iron's Spellbooks (1.20.1): sends its packets; the stand-in keeps them on each receiving player's connection.
package io.redspace.ironsspellbooks.setup;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToPlayer(ServerPlayer player, Object packet) { player.f_8906_.sent.add(packet); }

    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, Object packet) {
        // Every player in the level gets it, not only trackers.
        if (entity.m_9236_() instanceof ServerLevel level) level.m_6907_().forEach(p -> sendToPlayer(p, packet));
    }
}
