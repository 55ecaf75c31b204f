/*
 * Configures earth_corruption, an EPIC spell with a LONG cast, purely through constants given to
 * the AbstractUnstableSpell constructor.
 */
package com.example.chaotic_world_content.unstable.spells;

import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

public class EarthCorruptionSpell extends AbstractUnstableSpell {
    public EarthCorruptionSpell() {
        super("earth_corruption", SpellRarity.EPIC, 5, 25, CastType.LONG, 90, 15, 20, 9, 3);
    }
}
