// Stand-in for Minecraft Forge 1.20.1: a lazy reference to a registered value.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Equality is identity here; Forge's RegistryObject counts two with the same id as equal.
 */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final ForgeRegistry<?> registry;

    @SuppressWarnings({"unchecked", "rawtypes"})
    RegistryObject(ResourceLocation id, ResourceKey<? extends Registry<?>> registryKey) {
        this.id = id;
        this.registry = ForgeRegistry.of((ResourceKey) registryKey);
    }

    public ResourceLocation getId() { return id; }

    public boolean isPresent() { return registry.getValue(id) != null; }

    @SuppressWarnings("unchecked")
    public T get() {
        Object value = registry.getValue(id);
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return (T) value;
    }
}
