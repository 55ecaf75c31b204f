// Stand-in for Minecraft 1.20.1 with Forge's item hooks: an item type.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    /**
     * The properties are ignored here, so stack size and rarity take no effect. In Minecraft the
     * item keeps them.
     */
    public Item(Properties properties) {
    }

    public Item m_5456_() { return this; }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}

    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return ImmutableMultimap.of(); }

    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) { return m_7167_(slot); }

    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) { return null; }

    /**
     * This is always false here. In Minecraft it is true when the properties gave the item a
     * durability.
     */
    public boolean m_41465_() { return false; }

    public boolean isDamageable(ItemStack stack) { return m_41465_(); }

    public boolean m_142522_(ItemStack stack) { return stack.m_41773_() > 0; }

    public int getDamage(ItemStack stack) { return stack.m_41784_().m_128451_("Damage"); }

    public void setDamage(ItemStack stack, int damage) { stack.m_41784_().m_128405_("Damage", Math.max(0, damage)); }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}

    public static class Properties {
        public Properties m_41487_(int size) {
            return this;
        }

        public Properties m_41497_(Rarity rarity) {
            return this;
        }
    }
}
