// Stand-in for Minecraft 1.20.1: a player on the server, with its connection; it can change dimension.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);

    public ServerPlayer(ServerLevel level, UUID id) {
        super(level);
        this.uuid = id;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    /** Moves the player to another level: it leaves its level's entities and joins the other's. */
    public net.minecraft.world.entity.Entity m_5489_(ServerLevel to) {
        m_9236_().entities().remove(this);
        to.m_7967_(this);
        return this;
    }
}
