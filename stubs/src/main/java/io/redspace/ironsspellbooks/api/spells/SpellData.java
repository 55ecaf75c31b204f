// Stand-in for Iron's Spellbooks (1.20.1): a spell at a level in a container.
package io.redspace.ironsspellbooks.api.spells;

public class SpellData {
    private final AbstractSpell spell;
    private final int level;
    private final boolean locked;

    public SpellData(AbstractSpell spell, int level, boolean locked) {
        this.spell = spell;
        this.level = level;
        this.locked = locked;
    }

    public AbstractSpell getSpell() { return spell; }

    public int getLevel() { return level; }

    public boolean isLocked() { return locked; }
}
