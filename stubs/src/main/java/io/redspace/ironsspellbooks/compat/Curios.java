// Stand-in for Iron's Spellbooks (1.20.1): Curios slot names.
package io.redspace.ironsspellbooks.compat;

public final class Curios {
    public static final String SPELLBOOK_SLOT = "spellbook";

    private Curios() {}
}
