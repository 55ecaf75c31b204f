/*
 * A Forge condition with the id bielgg_spells:unstable_enabled that passes only when unstable
 * content is enabled in LightweightConfig. The condition has no fields, so its serializer writes
 * nothing, and read ignores the JSON and returns a new instance.
 */
package com.example.chaotic_world_content.config;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;

public final class UnstableEnabledCondition implements ICondition {
    public static final ResourceLocation ID = new ResourceLocation("bielgg_spells", "unstable_enabled");
    public static final Serializer SERIALIZER = new Serializer();

    @Override
    public ResourceLocation getID() {
        return ID;
    }

    @Override
    public boolean test(IContext context) {
        // The config is read when the condition is tested, so LightweightConfig must be loaded
        // before conditions are evaluated.
        return LightweightConfig.unstableEnabled();
    }

    public static final class Serializer implements IConditionSerializer<UnstableEnabledCondition> {
        @Override
        public void write(JsonObject json, UnstableEnabledCondition value) {
        }

        @Override
        public UnstableEnabledCondition read(JsonObject json) {
            return new UnstableEnabledCondition();
        }

        @Override
        public ResourceLocation getID() {
            return UnstableEnabledCondition.ID;
        }
    }
}
