// Stand-in for Iron's Spellbooks (1.20.1): tells the caster's client a cast finished.
package io.redspace.ironsspellbooks.network.casting;

import io.redspace.ironsspellbooks.api.spells.CastSource;

public record OnClientCastPacket(String spellId, int level, CastSource castSource, Object castData) {}
