package com.example.chaotic_world_content.roaring.spells;

import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;

import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

public class VoidSlashSpell extends AbstractShadowSpell {
    public VoidSlashSpell() {
        // Shadow, epic, 5 levels, 15 s cooldown, 40 mana plus 5, power 10 plus 3.
        super("void_slash", ShadowMagicRegistry.SHADOW.getId(), SpellRarity.EPIC, 5, 15, CastType.INSTANT, 40, 5, 0, 10, 3);
    }
}
