/*
 * Rare instant shadow crystal spell of five levels: 10 s cooldown, 35 mana plus 5 per level, power
 * 6 plus 2, and no cast code of its own.
 */
package com.example.chaotic_world_content.roaring.spells;

import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;

import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

public class CrystalBarrageSpell extends AbstractShadowSpell {
    public CrystalBarrageSpell() {
        super("crystal_barrage", ShadowMagicRegistry.SHADOW_CRYSTAL.getId(), SpellRarity.RARE, 5, 10, CastType.INSTANT, 35, 5, 0, 6, 2);
    }
}
