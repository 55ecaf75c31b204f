/*
 * Declares a subclass of the spellbooks library's SchoolType for the unstable school. Its one
 * constructor forwards the id, focus item tag, display name, power and resistance attribute
 * suppliers, default cast sound and damage type to the superclass, unchanged and in the same
 * order.
 */
package com.example.chaotic_world_content.unstable;

import io.redspace.ironsspellbooks.api.spells.SchoolType;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;

/**
 * The unstable school's own type; it behaves as a plain SchoolType.
 */
public class UnstableSchoolType extends SchoolType {
    public UnstableSchoolType(ResourceLocation id, TagKey<Item> focus, Component displayName, Supplier<Attribute> powerAttribute,
            Supplier<Attribute> resistanceAttribute, Supplier<SoundEvent> defaultCastSound, ResourceKey<DamageType> damageType) {
        super(id, focus, displayName, powerAttribute, resistanceAttribute, defaultCastSound, damageType);
    }
}
