/*
 * Rare instant shadow spell of five levels: 12 s cooldown, 35 mana plus 5 per level, power 7 plus
 * 2, and no cast code of its own.
 */
package com.example.chaotic_world_content.roaring.spells;

import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;

import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

public class DarkFanSpell extends AbstractShadowSpell {
    public DarkFanSpell() {
        super("dark_fan", ShadowMagicRegistry.SHADOW.getId(), SpellRarity.RARE, 5, 12, CastType.INSTANT, 35, 5, 0, 7, 2);
    }
}
