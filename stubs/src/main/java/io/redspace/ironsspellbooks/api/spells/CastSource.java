// Stand-in for Iron's Spellbooks (1.20.1): where a cast comes from.
package io.redspace.ironsspellbooks.api.spells;

public enum CastSource { SPELLBOOK, SCROLL, SWORD, MOB, COMMAND, NONE }
