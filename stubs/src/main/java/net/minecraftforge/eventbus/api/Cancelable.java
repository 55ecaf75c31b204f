// Stand-in for Forge EventBus (Minecraft Forge 1.20.1): marks an event class (and its subclasses) cancelable.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Cancelable {
}
