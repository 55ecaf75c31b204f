/*
 * Ring item for a Curios slot whose identifier is ring. While unstable content is on, it adds a
 * 0.15 multiply-base unstable spell power modifier and 100 flat max mana. It also stores an
 * ordered list of spell ids in its NBT. MultiTaskRuntime uses getEquippedRing and
 * getSelectedSpells to fix the order of Multi Task casts, and setSelectedSpells writes that list
 * with duplicates removed. With the content off, the ring can't be equipped, grants no modifiers,
 * and getEquippedRing reports no ring.
 */
package com.example.chaotic_world_content.unstable;

import com.example.chaotic_world_content.compat.ContentAvailability;
import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICurio;

public class TaskontrolRingItem extends Item {
    /**
     * NBT key under which the list of selected spell ids is stored as string tags.
     */
    private static final String SELECTED_SPELLS = "TaskontrolSelectedSpells";
    /**
     * Fixed ids are used instead of the uuid passed to getAttributeModifiers, so every ring gives
     * the same two modifier ids.
     */
    private static final UUID POWER_ID = UUID.fromString("4c41ea00-0000-4000-8000-000000000001");
    private static final UUID MANA_ID = UUID.fromString("4c41ea00-0000-4000-8000-000000000002");

    public TaskontrolRingItem(Properties properties) {
        super(properties.m_41487_(1));
    }

    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        // The Curios provider is built per stack, and the anonymous curio reports that same stack.
        return CuriosApi.createCurioProvider(new ICurio() {
            @Override
            public ItemStack getStack() {
                return stack;
            }

            @Override
            public boolean canEquip(SlotContext slotContext) {
                // Only a slot whose identifier is exactly ring accepts the item.
                return ContentAvailability.unstableEnabled() && "ring".equals(slotContext.identifier());
            }

            @Override
            public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid) {
                Multimap<Attribute, AttributeModifier> modifiers = HashMultimap.create();
                // Returns an empty map outside a ring slot or with the content off. Inside one,
                // MULTIPLY_BASE 0.15 adds 15% of the base value, so a base of 1.0 gains 0.15.
                if (!ContentAvailability.unstableEnabled() || !"ring".equals(slotContext.identifier())) {
                    return modifiers;
                }
                modifiers.put(ShadowMagicRegistry.UNSTABLE_SPELL_POWER.get(), new AttributeModifier(
                        POWER_ID, "Taskontrol Unstable Power", 0.15, AttributeModifier.Operation.MULTIPLY_BASE));
                modifiers.put(AttributeRegistry.MAX_MANA.get(), new AttributeModifier(
                        MANA_ID, "Taskontrol Mana", 100.0, AttributeModifier.Operation.ADDITION));
                return modifiers;
            }
        });
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("tooltip.bielgg_spells.taskontrol_ring.slot").m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237115_("tooltip.bielgg_spells.taskontrol_ring.power").m_130940_(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.m_237115_("tooltip.bielgg_spells.taskontrol_ring.mana").m_130940_(ChatFormatting.BLUE));
        tooltip.add(Component.m_237119_());
        tooltip.add(Component.m_237115_("tooltip.bielgg_spells.taskontrol_ring.open").m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237115_("tooltip.bielgg_spells.taskontrol_ring.function").m_130940_(ChatFormatting.GRAY));
    }

    /**
     * Only the first curio matching the ring item is examined, and it counts only when its slot
     * identifier is ring.
     */
    public static Optional<ItemStack> getEquippedRing(LivingEntity entity) {
        if (!ContentAvailability.unstableEnabled()) {
            return Optional.empty();
        }
        return CuriosApi.getCuriosHelper()
                .findFirstCurio(entity, stack -> stack.m_41720_() == ShadowMagicRegistry.TASKONTROL_RING.get())
                .filter(slotResult -> "ring".equals(slotResult.slotContext().identifier()))
                .map(SlotResult::stack);
    }

    /**
     * Returns the ids in stored order. An absent key gives an empty list, which MultiTaskRuntime
     * treats as no saved order.
     */
    public static List<String> getSelectedSpells(ItemStack ring) {
        List<String> selected = new ArrayList<>();
        // 8 is the string tag type
        ListTag list = ring.m_41784_().m_128437_(SELECTED_SPELLS, 8);
        for (int i = 0; i < list.size(); i++) {
            selected.add(list.m_128778_(i));
        }
        return selected;
    }

    /**
     * Replaces the whole stored list. Duplicates keep their first position, so [a, b, a] is saved
     * as [a, b].
     */
    public static void setSelectedSpells(ItemStack ring, List<String> spellIds) {
        ListTag list = new ListTag();
        spellIds.stream().distinct().forEach(spellId -> list.add(StringTag.m_129297_(spellId)));
        ring.m_41784_().m_128365_(SELECTED_SPELLS, list);
    }
}
