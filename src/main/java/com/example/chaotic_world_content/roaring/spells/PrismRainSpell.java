/*
 * Epic long-cast shadow crystal spell of five levels: 25 s cooldown, 70 mana plus 10 per level,
 * cast time 30, power 5 plus 2, and no onCast.
 */
package com.example.chaotic_world_content.roaring.spells;

import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;

import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

public class PrismRainSpell extends AbstractShadowSpell {
    public PrismRainSpell() {
        super("prism_rain", ShadowMagicRegistry.SHADOW_CRYSTAL.getId(), SpellRarity.EPIC, 5, 25, CastType.LONG, 70, 10, 30, 5, 2);
    }
}
