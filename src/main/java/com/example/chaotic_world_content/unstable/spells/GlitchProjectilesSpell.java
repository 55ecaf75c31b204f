/*
 * Sets up glitch_projectiles, RARE with an INSTANT cast, by forwarding constants to
 * AbstractUnstableSpell and overriding nothing.
 */
package com.example.chaotic_world_content.unstable.spells;

import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

public class GlitchProjectilesSpell extends AbstractUnstableSpell {
    public GlitchProjectilesSpell() {
        super("glitch_projectiles", SpellRarity.RARE, 5, 10, CastType.INSTANT, 40, 5, 0, 6, 2);
    }
}
