package com.example.chaotic_world_content.spells.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells the client that the missing research intro has started.
 */
public class PacketMissingIntro {
    /** Whether the intro started on this client. */
    public static boolean introStarted;

    /**
     * There is no payload; the message arriving is the signal.
     */
    public void encode(FriendlyByteBuf buf) {
    }

    public static PacketMissingIntro decode(FriendlyByteBuf buf) {
        return new PacketMissingIntro();
    }

    /**
     * The flag is only ever set to true here; this class never clears it.
     */
    public void handle(Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> introStarted = true);
        context.get().setPacketHandled(true);
    }
}
