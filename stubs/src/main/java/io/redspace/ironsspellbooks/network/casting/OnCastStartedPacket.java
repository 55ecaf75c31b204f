// Stand-in for Iron's Spellbooks (1.20.1): tells clients a cast started.
package io.redspace.ironsspellbooks.network.casting;

import java.util.UUID;

public record OnCastStartedPacket(UUID playerId, String spellId, int spellLevel) {}
