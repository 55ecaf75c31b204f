/*
 * Uncommon instant shadow spell of five levels: 8 s cooldown, 25 mana plus 5 per level, power 5
 * plus 1, and no cast code of its own.
 */
package com.example.chaotic_world_content.roaring.spells;

import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;

import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

public class RapidCutSpell extends AbstractShadowSpell {
    public RapidCutSpell() {
        super("rapid_cut", ShadowMagicRegistry.SHADOW.getId(), SpellRarity.UNCOMMON, 5, 8, CastType.INSTANT, 25, 5, 0, 5, 1);
    }
}
