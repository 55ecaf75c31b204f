package com.example.chaotic_world_content.unstable.armor;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;

/**
 * The material of the broken armor set: netherite-level defense per piece.
 */
public enum BrokenArmorMaterial implements ArmorMaterial {
    INSTANCE;

    private static final String NAME = "bielgg_spells:broken";

    @Override
    public int m_7366_(ArmorItem.Type type) {
        return switch (type) {
            case HELMET, BOOTS -> 3;
            case CHESTPLATE -> 8;
            case LEGGINGS -> 6;
        };
    }

    @Override
    public String m_6082_() {
        return NAME;
    }
}
