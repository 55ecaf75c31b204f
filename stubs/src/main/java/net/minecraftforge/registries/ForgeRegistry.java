// Stand-in for Minecraft Forge 1.20.1: the one registry implementation, one instance per registry key.
package net.minecraftforge.registries;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class ForgeRegistry<V> implements IForgeRegistry<V>, Registry<V> {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    private ForgeRegistry(ResourceKey<Registry<V>> key) { this.key = key; }

    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(key, k -> new ForgeRegistry<>((ResourceKey<Registry<V>>) k));
    }

    public static Collection<ForgeRegistry<?>> all() { return REGISTRIES.values(); }

    public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    public <T extends V> T register(ResourceLocation id, T value) {
        if (values.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
        values.put(id, value);
        keys.put(value, id);
        return value;
    }

    /**
     * Forge gives the registry's default value for an unknown id where one is set, such as air for
     * blocks; this stub gives null, except for damage types, which it reads from the class path on
     * first lookup.
     */
    public V getValue(ResourceLocation id) {
        V value = values.get(id);
        return value != null || !key.equals(Registries.f_268580_) ? value : loadDamageType(id);
    }

    /** Damage types are data: one resolves only when data/<ns>/damage_type/<path>.json is on the class path. */
    @SuppressWarnings("unchecked")
    private V loadDamageType(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/damage_type/" + id.m_135815_() + ".json";
        try (InputStream in = ForgeRegistry.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return null;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return register(id, (V) new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public ResourceLocation getKey(V value) { return keys.get(value); }

    public boolean containsKey(ResourceLocation id) { return getValue(id) != null; }

    public Collection<V> getValues() { return values.values(); }

    public Iterator<V> iterator() { return values.values().iterator(); }

    public V m_7745_(ResourceLocation id) { return getValue(id); }

    public ResourceLocation m_7981_(V value) { return getKey(value); }

    public Holder.Reference<V> m_246971_(ResourceKey<V> valueKey) {
        V value = getValue(valueKey.m_135782_());
        if (value == null) throw new IllegalStateException("Missing key in " + key.m_135782_() + ": " + valueKey.m_135782_());
        return new Holder.Reference<>(valueKey, value);
    }
}
