/*
 * Defines laser_ex3, EPIC and LONG-cast, entirely by the values passed to its superclass
 * constructor.
 */
package com.example.chaotic_world_content.unstable.spells;

import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

public class LaserEX3Spell extends AbstractUnstableSpell {
    public LaserEX3Spell() {
        super("laser_ex3", SpellRarity.EPIC, 5, 20, CastType.LONG, 80, 10, 30, 8, 3);
    }
}
