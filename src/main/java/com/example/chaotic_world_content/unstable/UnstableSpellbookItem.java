/*
 * Spellbook item with Rarity.EPIC that passes 8 to SpellBook. In Curios.SPELLBOOK_SLOT it adds 400
 * flat max mana, a 0.25 multiply-base unstable spell power bonus and a 0.10 multiply-base cooldown
 * reduction bonus. Equipping, equipping from use and the attribute bonuses all require unstable
 * content to be enabled.
 */
package com.example.chaotic_world_content.unstable;

import com.example.chaotic_world_content.compat.ContentAvailability;
import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.compat.Curios;
import io.redspace.ironsspellbooks.item.SpellBook;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

import top.theillusivec4.curios.api.SlotContext;

public class UnstableSpellbookItem extends SpellBook {
    public UnstableSpellbookItem() {
        super(8, new Properties().m_41487_(1).m_41497_(Rarity.EPIC));
        // The bonuses apply only to the spellbook slot. With MULTIPLY_BASE, a base cooldown
        // reduction of 1.0 gains 0.10 and unstable power gains 0.25.
        withAttributes(Curios.SPELLBOOK_SLOT,
                new AttributeContainer(AttributeRegistry.MAX_MANA, 400, AttributeModifier.Operation.ADDITION),
                new AttributeContainer(ShadowMagicRegistry.UNSTABLE_SPELL_POWER, 0.25, AttributeModifier.Operation.MULTIPLY_BASE),
                new AttributeContainer(AttributeRegistry.COOLDOWN_REDUCTION, 0.10, AttributeModifier.Operation.MULTIPLY_BASE));
    }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        return ContentAvailability.unstableEnabled() && super.canEquip(slotContext, stack);
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return ContentAvailability.unstableEnabled() && super.canEquipFromUse(slotContext, stack);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        // Returns an empty immutable map while the content is off, so the book supplies no bonuses
        // then.
        return ContentAvailability.unstableEnabled() ? super.getAttributeModifiers(slotContext, uuid, stack) : ImmutableMultimap.of();
    }
}
