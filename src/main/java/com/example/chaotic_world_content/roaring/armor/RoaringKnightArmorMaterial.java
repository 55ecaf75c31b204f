/*
 * Armor material for the roaring knight set. It supplies its own per-piece values and name, and
 * takes every other property from BrokenArmorMaterial, so changing that material changes this one
 * too. As a single-constant enum it is one shared instance.
 */
package com.example.chaotic_world_content.roaring.armor;

import com.example.chaotic_world_content.unstable.armor.BrokenArmorMaterial;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

public enum RoaringKnightArmorMaterial implements ArmorMaterial {
    INSTANCE;

    @Override
    public int m_7366_(ArmorItem.Type type) {
        // The switch covers all four armor types, so it needs no default; a full set sums to 3 + 8
        // + 6 + 3 = 20.
        return switch (type) {
            case HELMET -> 3;
            case CHESTPLATE -> 8;
            case LEGGINGS -> 6;
            case BOOTS -> 3;
        };
    }

    @Override
    public String m_6082_() {
        // Unlike the delegated values, this name is this material's own, in the bielgg_spells
        // namespace.
        return "bielgg_spells:roaring_knight";
    }

    /**
     * The rest is netherite's, as the broken set's: its defense is netherite's too.
     */
    @Override
    public int m_266425_(ArmorItem.Type type) {
        return BrokenArmorMaterial.INSTANCE.m_266425_(type);
    }

    @Override
    public int m_6646_() {
        return BrokenArmorMaterial.INSTANCE.m_6646_();
    }

    @Override
    public SoundEvent m_7344_() {
        return BrokenArmorMaterial.INSTANCE.m_7344_();
    }

    @Override
    public Ingredient m_6230_() {
        return BrokenArmorMaterial.INSTANCE.m_6230_();
    }

    @Override
    public float m_6651_() {
        return BrokenArmorMaterial.INSTANCE.m_6651_();
    }

    @Override
    public float m_6649_() {
        return BrokenArmorMaterial.INSTANCE.m_6649_();
    }
}
