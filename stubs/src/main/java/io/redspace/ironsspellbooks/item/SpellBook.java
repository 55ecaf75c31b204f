// Stand-in for Iron's Spellbooks (1.20.1): a spellbook curio with spell slots and attribute bonuses in its slot.
package io.redspace.ironsspellbooks.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.compat.Curios;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;
import java.util.List;
import java.util.UUID;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class SpellBook extends Item implements ICurioItem {
    private final int maxSpellSlots;
    private String attributeSlot;
    private List<AttributeContainer> attributes = List.of();

    public SpellBook(int maxSpellSlots, Properties properties) {
        super(properties);
        this.maxSpellSlots = maxSpellSlots;
    }

    public SpellBook withAttributes(String slot, AttributeContainer... containers) {
        attributeSlot = slot;
        attributes = List.of(containers);
        return this;
    }

    /** A new book of this kind, with its empty spell container. */
    public ItemStack create() {
        ItemStack stack = new ItemStack(this);
        ISpellContainer.create(maxSpellSlots, stack);
        return stack;
    }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) { return Curios.SPELLBOOK_SLOT.equals(slotContext.identifier()); }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) { return true; }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        Multimap<Attribute, AttributeModifier> map = HashMultimap.create();
        if (slotContext.identifier().equals(attributeSlot)) attributes.forEach(c -> map.put(c.attribute().get(), c.createModifier(attributeSlot)));
        return map;
    }
}
