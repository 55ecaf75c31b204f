// Stand-in for Minecraft Forge 1.20.1: network event context.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;

public class NetworkEvent {
    /** The receiving side's context; work enqueued runs on that side's main thread (here at once). */
    public static class Context {
        private final Minecraft client;
        private boolean handled;

        public Context(Minecraft client) { this.client = client; }

        /**
         * Void here; Forge's returns a CompletableFuture.
         */
        public void enqueueWork(Runnable work) {
            Minecraft previous = Minecraft.current;
            Minecraft.current = client;
            try {
                work.run();
            } finally {
                Minecraft.current = previous;
            }
        }

        public void setPacketHandled(boolean handled) { this.handled = handled; }

        public boolean handled() { return handled; }
    }
}
