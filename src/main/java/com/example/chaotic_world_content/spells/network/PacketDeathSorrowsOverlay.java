package com.example.chaotic_world_content.spells.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Turns the Death Sorrows overlay on or off on the receiving client.
 */
public class PacketDeathSorrowsOverlay {
    /** Whether the overlay is active on this client. */
    public static boolean overlayActive;

    private final boolean active;

    public PacketDeathSorrowsOverlay(boolean active) {
        this.active = active;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(active);
    }

    public static PacketDeathSorrowsOverlay decode(FriendlyByteBuf buf) {
        return new PacketDeathSorrowsOverlay(buf.readBoolean());
    }

    /**
     * The flag is set later on the main thread, not here on the network thread; it keeps its value
     * until another packet arrives.
     */
    public void handle(Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> overlayActive = active);
        context.get().setPacketHandled(true);
    }
}
