// Stand-in for Iron's Spellbooks (1.20.1): the upgrade orb type registry key.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.item.armor.UpgradeOrbType;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class UpgradeOrbTypeRegistry {
    public static final ResourceKey<Registry<UpgradeOrbType>> UPGRADE_ORB_REGISTRY_KEY = ResourceKey.m_135788_(new ResourceLocation("irons_spellbooks", "upgrade_orb_type"));

    private UpgradeOrbTypeRegistry() {}
}
