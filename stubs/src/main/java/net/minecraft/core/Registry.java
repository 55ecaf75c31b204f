// Stand-in for Minecraft 1.20.1: a registry of values by id.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    T m_7745_(ResourceLocation id);

    ResourceLocation m_7981_(T value);

    /** getHolderOrThrow. */
    Holder.Reference<T> m_246971_(ResourceKey<T> key);
}
