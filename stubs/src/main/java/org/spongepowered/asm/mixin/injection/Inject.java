// Stand-in for Mixin (SpongePowered): handler called by the named target methods at the given points.
package org.spongepowered.asm.mixin.injection;

public @interface Inject {
    String[] method();

    At[] at();

    boolean cancellable() default false;
}
