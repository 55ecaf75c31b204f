// Stand-in for Minecraft 1.20.1 with Forge's hooks: a count of an item with its tag.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import top.theillusivec4.curios.api.CuriosApi;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;
    private CompoundTag tag;
    private ICapabilityProvider capabilities;
    private boolean capabilitiesMade;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; }

    public boolean m_150930_(Item other) { return m_41720_() == other; }

    public int m_41613_() { return m_41619_() ? 0 : count; }

    public void m_41764_(int count) { this.count = count; }

    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public int m_41773_() { return m_41619_() ? 0 : item.getDamage(this); }

    public void m_41721_(int damage) { if (!m_41619_()) item.setDamage(this, damage); }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    /**
     * Forge's capabilities, made once per stack: the item's provider, then AttachCapabilitiesEvent;
     * a curio provider attached there serves when the item gave none.
     */
    public ICapabilityProvider capabilities() {
        if (!capabilitiesMade && !m_41619_()) {
            capabilitiesMade = true;
            capabilities = item.initCapabilities(this, tag);
            AttachCapabilitiesEvent<ItemStack> event = new AttachCapabilitiesEvent<>(this);
            MinecraftForge.EVENT_BUS.post(event);
            // Other providers attached through the event are dropped here. Forge combines every
            // attached provider with the item's own.
            if (capabilities == null) capabilities = event.getCapabilities().values().stream()
                    .filter(p -> p instanceof CuriosApi.CurioProvider).findFirst().orElse(null);
        }
        capabilitiesMade = true;
        return capabilities;
    }

    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) {
        // Modifiers stored in the stack's tag are not read here. Minecraft uses the tag's
        // AttributeModifiers list in place of the item's own modifiers.
        ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(this, slot,
                m_41619_() ? com.google.common.collect.ImmutableMultimap.of() : item.getAttributeModifiers(slot, this));
        MinecraftForge.EVENT_BUS.post(event);
        return event.getModifiers();
    }

    @Override
    public String toString() { return m_41613_() + " " + net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(m_41720_()); }
}
