// Stand-in for Minecraft Forge 1.20.1: the condition serializers, by id.
package net.minecraftforge.common.crafting;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;

public final class CraftingHelper {
    private static final Map<ResourceLocation, IConditionSerializer<?>> CONDITIONS = new HashMap<>();

    private CraftingHelper() {}

    public static <T extends ICondition> IConditionSerializer<T> register(IConditionSerializer<T> serializer) {
        if (CONDITIONS.putIfAbsent(serializer.getID(), serializer) != null) throw new IllegalStateException("Duplicate recipe condition serializer: " + serializer.getID());
        return serializer;
    }

    /** Reads a condition object such as {"type": "modid:name"}. */
    public static ICondition getCondition(JsonObject json) {
        IConditionSerializer<?> serializer = CONDITIONS.get(new ResourceLocation(json.get("type").getAsString()));
        // An unknown type throws IllegalArgumentException in this stub, where Forge throws
        // JsonSyntaxException.
        if (serializer == null) throw new IllegalArgumentException("Unknown condition type: " + json.get("type"));
        return serializer.read(json);
    }
}
