/*
 * Armor piece for the roaring knight set, with static helpers that test whether an entity wears
 * all four pieces and read or write an integer guard charge in a stack's tag.
 */
package com.example.chaotic_world_content.roaring.armor;

import java.util.Arrays;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;

/**
 * Roaring knight armor piece; the chestplate's tag holds the guard charge RoaringKnightArmorEvents
 * fills and spends.
 */
public class RoaringKnightArmorItem extends ArmorItem {
    private static final String GUARD_CHARGE = "RoaringKnightGuardCharge";

    public RoaringKnightArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(material, type, properties);
    }

    public static boolean hasFullSet(LivingEntity entity) {
        // Checks the slot of every ArmorItem.Type; one empty or foreign piece makes the result
        // false.
        return Arrays.stream(Type.values()).allMatch(type -> entity.m_6844_(type.m_266308_()).m_41720_() instanceof RoaringKnightArmorItem);
    }

    public static int getGuardCharge(ItemStack stack) {
        // Reads and writes go through the same GUARD_CHARGE key, so renaming it loses any charge
        // already stored on stacks.
        return stack.m_41784_().m_128451_(GUARD_CHARGE);
    }

    public static void setGuardCharge(ItemStack stack, int charge) {
        stack.m_41784_().m_128405_(GUARD_CHARGE, charge);
    }
}
