// Stand-in for Iron's Spellbooks (1.20.1): the part of magic data shared with clients.
package io.redspace.ironsspellbooks.capabilities.magic;

import net.minecraft.world.entity.LivingEntity;

public class SyncedSpellData {
    private final LivingEntity owner;

    public SyncedSpellData(LivingEntity owner) { this.owner = owner; }

    public LivingEntity owner() { return owner; }
}
