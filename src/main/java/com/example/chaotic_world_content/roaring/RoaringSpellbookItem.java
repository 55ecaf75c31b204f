/*
 * Defines an epic spellbook item with eight spell slots. Worn in the Curios spellbook slot, it
 * adds a flat 400 max mana, a quarter of base shadow spell power and a tenth of base cooldown
 * reduction.
 */
package com.example.chaotic_world_content.roaring;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.compat.Curios;
import io.redspace.ironsspellbooks.item.SpellBook;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Rarity;

/**
 * Spellbook with 8 slots and shadow spell power; registered only with roaring, so it needs no
 * gate of its own.
 */
public class RoaringSpellbookItem extends SpellBook {
    public RoaringSpellbookItem() {
        super(8, new Properties().m_41487_(1).m_41497_(Rarity.EPIC));
        // ADDITION adds its amount as is, while MULTIPLY_BASE adds that fraction of the
        // attribute's base value; for example, 0.25 on a base of 1.0 adds 0.25.
        withAttributes(Curios.SPELLBOOK_SLOT,
                new AttributeContainer(AttributeRegistry.MAX_MANA, 400, AttributeModifier.Operation.ADDITION),
                new AttributeContainer(ShadowMagicRegistry.SHADOW_SPELL_POWER, 0.25, AttributeModifier.Operation.MULTIPLY_BASE),
                new AttributeContainer(AttributeRegistry.COOLDOWN_REDUCTION, 0.10, AttributeModifier.Operation.MULTIPLY_BASE));
    }
}
