/*
 * Sets up unstable_bombardment as a LEGENDARY, LONG-cast unstable spell whose constructor only
 * forwards constants.
 */
package com.example.chaotic_world_content.unstable.spells;

import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

public class UnstableBombardmentSpell extends AbstractUnstableSpell {
    public UnstableBombardmentSpell() {
        super("unstable_bombardment", SpellRarity.LEGENDARY, 3, 40, CastType.LONG, 150, 30, 40, 12, 4);
    }
}
