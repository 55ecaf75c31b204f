/*
 * Uncommon instant shadow crystal spell of five levels: 6 s cooldown, 20 mana plus 4 per level,
 * power 5 plus 1, and no cast code of its own.
 */
package com.example.chaotic_world_content.roaring.spells;

import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;

import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

public class StarShardSpell extends AbstractShadowSpell {
    public StarShardSpell() {
        super("star_shard", ShadowMagicRegistry.SHADOW_CRYSTAL.getId(), SpellRarity.UNCOMMON, 5, 6, CastType.INSTANT, 20, 4, 0, 5, 1);
    }
}
