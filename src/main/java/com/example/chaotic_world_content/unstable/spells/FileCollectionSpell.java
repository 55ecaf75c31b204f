/*
 * Declares file_collection as a RARE, INSTANT-cast unstable spell whose behaviour all comes from
 * the superclass.
 */
package com.example.chaotic_world_content.unstable.spells;

import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

public class FileCollectionSpell extends AbstractUnstableSpell {
    public FileCollectionSpell() {
        super("file_collection", SpellRarity.RARE, 5, 15, CastType.INSTANT, 50, 10, 0, 5, 2);
    }
}
