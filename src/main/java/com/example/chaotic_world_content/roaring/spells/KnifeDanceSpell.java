/*
 * Rare instant shadow spell of five levels: 10 s cooldown, 30 mana plus 5 per level, power 6 plus
 * 2, and no cast code of its own.
 */
package com.example.chaotic_world_content.roaring.spells;

import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;

import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

public class KnifeDanceSpell extends AbstractShadowSpell {
    public KnifeDanceSpell() {
        super("knife_dance", ShadowMagicRegistry.SHADOW.getId(), SpellRarity.RARE, 5, 10, CastType.INSTANT, 30, 5, 0, 6, 2);
    }
}
