// Stand-in for Iron's Spellbooks (1.20.1): spell rarities.
package io.redspace.ironsspellbooks.api.spells;

public enum SpellRarity { COMMON, UNCOMMON, RARE, EPIC, LEGENDARY }
