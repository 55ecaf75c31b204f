// Stand-in for Minecraft 1.20.1: access to the registries by key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraftforge.registries.ForgeRegistry;

public class RegistryAccess {
    public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<? extends T>> key) {
        @SuppressWarnings("unchecked") ResourceKey<Registry<T>> k = (ResourceKey<Registry<T>>) key;
        return ForgeRegistry.of(k);
    }
}
