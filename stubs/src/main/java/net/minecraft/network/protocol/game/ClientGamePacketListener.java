// Stand-in for Minecraft 1.20.1: the client side of the game protocol, the target type of its packets.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {}
