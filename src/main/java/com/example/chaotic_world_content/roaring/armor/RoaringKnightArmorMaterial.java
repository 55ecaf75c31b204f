package com.example.chaotic_world_content.roaring.armor;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;

public enum RoaringKnightArmorMaterial implements ArmorMaterial {
    INSTANCE;

    @Override
    public int m_7366_(ArmorItem.Type type) {
        return switch (type) {
            case HELMET -> 3;
            case CHESTPLATE -> 8;
            case LEGGINGS -> 6;
            case BOOTS -> 3;
        };
    }

    @Override
    public String m_6082_() {
        return "bielgg_spells:roaring_knight";
    }
}
