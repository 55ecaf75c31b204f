// Stand-in for Mixin (SpongePowered): marks a mixin class and its targets (read from bytecode by MixinAgent).
package org.spongepowered.asm.mixin;

public @interface Mixin {
    /**
     * Required here, unlike Mixin, where it defaults to an empty array.
     */
    Class<?>[] value();

    boolean remap() default true;
}
