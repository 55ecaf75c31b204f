/*
 * Defines the broken armor set's material as a single-constant enum implementing ArmorMaterial, so
 * every piece shares one instance. Each override returns a fixed value: a constant, a per-type
 * switch result, a library sound or a library ingredient. None of them keeps state.
 */
package com.example.chaotic_world_content.unstable.armor;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * The material of the broken armor set: netherite-level defense per piece.
 */
public enum BrokenArmorMaterial implements ArmorMaterial {
    INSTANCE;

    private static final String NAME = "bielgg_spells:broken";
    /**
     * Netherite's: durability 37 times each type's base, enchantment value 15, toughness 3,
     * knockback resistance 0.1. Repaired with nothing.
     */
    private static final int DURABILITY_MULTIPLIER = 37;
    private static final int ENCHANTMENT_VALUE = 15;
    private static final float TOUGHNESS = 3.0F;
    private static final float KNOCKBACK_RESISTANCE = 0.1F;

    @Override
    public int m_7366_(ArmorItem.Type type) {
        // This switch has no default, so it compiles only while it covers every ArmorItem.Type
        // constant. A new type would need a value here and in the switch below.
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

    @Override
    public int m_266425_(ArmorItem.Type type) {
        // Yields 37 × base: helmet 407, chestplate 592, leggings 555, boots 481.
        return DURABILITY_MULTIPLIER * switch (type) {
            case HELMET -> 11;
            case CHESTPLATE -> 16;
            case LEGGINGS -> 15;
            case BOOTS -> 13;
        };
    }

    @Override
    public int m_6646_() {
        return ENCHANTMENT_VALUE;
    }

    @Override
    public SoundEvent m_7344_() {
        return SoundEvents.f_11675_;
    }

    @Override
    public Ingredient m_6230_() {
        return Ingredient.f_43901_;
    }

    @Override
    public float m_6651_() {
        return TOUGHNESS;
    }

    @Override
    public float m_6649_() {
        return KNOCKBACK_RESISTANCE;
    }
}
