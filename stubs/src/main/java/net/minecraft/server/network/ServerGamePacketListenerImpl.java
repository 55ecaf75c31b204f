// Stand-in for Minecraft 1.20.1: a player's connection; packets sent are kept, and it holds the player's stand-in client.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    public final List<Object> sent = new ArrayList<>();
    public final Minecraft client = new Minecraft();

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void m_9829_(Packet<?> packet) { sent.add(packet); }

    /**
     * Moves the player at once, but Minecraft also sends the position and waits for the client to
     * confirm it.
     */
    public void m_9774_(double x, double y, double z, float yRot, float xRot) { player.m_7678_(x, y, z, yRot, xRot); }
}
