/*
 * Gives read access to SchoolType's powerAttribute and resistanceAttribute suppliers when a
 * SchoolType is cast to this interface; remap=false keeps the names as written.
 */
package com.example.chaotic_world_content.mixin.irons_spellbooks;

import io.redspace.ironsspellbooks.api.spells.SchoolType;

import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.Attribute;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = SchoolType.class, remap = false)
public interface SchoolTypeAccessor {
    @Accessor("powerAttribute")
    Supplier<Attribute> bielggSpells$getPowerAttribute();

    @Accessor("resistanceAttribute")
    Supplier<Attribute> bielggSpells$getResistanceAttribute();
}
