// Stand-in for Iron's Spellbooks (1.20.1): how a spell is cast.
package io.redspace.ironsspellbooks.api.spells;

public enum CastType { NONE, INSTANT, LONG, CONTINUOUS }
