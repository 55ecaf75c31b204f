// Stand-in for Mixin (SpongePowered): interface method the target implements as a getter of a field.
package org.spongepowered.asm.mixin.gen;

public @interface Accessor {
    /**
     * Required here, unlike Mixin, where it is optional.
     */
    String value();
}
