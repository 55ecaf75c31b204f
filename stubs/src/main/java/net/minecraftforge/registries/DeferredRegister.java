// Stand-in for Minecraft Forge 1.20.1: entries registered when the registry's RegisterEvent fires on the mod bus.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> key, String modid) {
        this.key = key;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) { return new DeferredRegister<>(key, modid); }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(((ForgeRegistry<B>) registry).getRegistryKey(), modid);
    }

    /**
     * Forge rejects a duplicate name and any call after the RegisterEvent has fired; this stub
     * checks neither, so a duplicate name fails only when the event registers it.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name), key);
        entries.put(object, supplier);
        return object;
    }

    public void register(IEventBus bus) {
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, event -> {
            if (event.getRegistryKey().equals(key)) {
                ForgeRegistry<T> registry = ForgeRegistry.of(key);
                entries.forEach((object, supplier) -> registry.register(object.getId(), supplier.get()));
            }
        });
    }

    public List<RegistryObject<? extends T>> getEntries() { return new ArrayList<>(entries.keySet()); }
}
