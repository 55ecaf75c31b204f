// Stand-in for Forge EventBus (Minecraft Forge 1.20.1): base event with cancellation.
package net.minecraftforge.eventbus.api;

/**
 * Forge's Event also has getResult and setResult; this stub does not.
 */
public class Event {
    private boolean canceled;

    public boolean isCancelable() {
        return getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException("Event is not cancelable: " + getClass().getName());
        canceled = cancel;
    }
}
