// Stand-in for Mixin (SpongePowered): carries a target method's return value into an @Inject handler and back.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> {
    private final String id;
    private final boolean cancellable;
    private R value;

    public CallbackInfoReturnable(String id, boolean cancellable, R value) {
        this.id = id;
        this.cancellable = cancellable;
        this.value = value;
    }

    public void setReturnValue(R value) {
        // Mixin throws CancellationException here, and cancels on success.
        if (!cancellable) throw new IllegalStateException(id + " is not cancellable");
        this.value = value;
    }

    public R getReturnValue() { return value; }

    public float getReturnValueF() { return ((Number) value).floatValue(); }
}
