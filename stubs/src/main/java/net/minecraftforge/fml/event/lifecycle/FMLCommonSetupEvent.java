// Stand-in for Minecraft Forge 1.20.1 (FML): common setup event with a main-thread work queue.
package net.minecraftforge.fml.event.lifecycle;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final Queue<Runnable> work = new ConcurrentLinkedQueue<>();

    /**
     * Void here; Forge's returns a CompletableFuture.
     */
    public void enqueueWork(Runnable task) {
        work.add(task);
    }

    /** Launcher: runs the queued work in order after the event has been posted. */
    public void runEnqueuedWork() {
        for (Runnable r; (r = work.poll()) != null; ) r.run();
    }
}
