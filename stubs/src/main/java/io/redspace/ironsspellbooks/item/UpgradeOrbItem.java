// Stand-in for Iron's Spellbooks (1.20.1): an upgrade orb, by orb type key.
package io.redspace.ironsspellbooks.item;

import io.redspace.ironsspellbooks.item.armor.UpgradeOrbType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

public class UpgradeOrbItem extends Item {
    public UpgradeOrbItem(Properties properties, ResourceKey<UpgradeOrbType> type) {
        super(properties);
    }
}
