/*
 * Common instant shadow crystal spell of five levels: 4 s cooldown, 15 mana plus 3 per level,
 * power 3 plus 1, and no cast code of its own.
 */
package com.example.chaotic_world_content.roaring.spells;

import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;

import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

public class GlintSpell extends AbstractShadowSpell {
    public GlintSpell() {
        super("glint", ShadowMagicRegistry.SHADOW_CRYSTAL.getId(), SpellRarity.COMMON, 5, 4, CastType.INSTANT, 15, 3, 0, 3, 1);
    }
}
