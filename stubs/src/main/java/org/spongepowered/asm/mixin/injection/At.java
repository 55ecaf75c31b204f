// Stand-in for Mixin (SpongePowered): injection point; MixinAgent supports only "RETURN".
package org.spongepowered.asm.mixin.injection;

public @interface At {
    String value();
}
