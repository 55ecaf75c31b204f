/*
 * Makes one armor piece that never takes durability damage, draws as an empty model and, while
 * unstable content is enabled, adds unstable spell power, unstable magic resist and max mana
 * bonuses in its own slot. Each piece builds its modifiers with identifiers picked by slotIndex
 * from three four-entry UUID tables, so the pieces of a set stack. The static hasFullSet check
 * lets other code test whether all four armor slots hold this item. The enable flag is read on
 * every call, so the bonuses and the full-set result follow its current value.
 */
package com.example.chaotic_world_content.unstable.armor;

import com.example.chaotic_world_content.compat.ContentAvailability;
import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class BrokenArmorItem extends ArmorItem {
    /**
     * One identifier per armor type, indexed by slotIndex; a separate table per attribute keeps
     * power, resist and mana modifiers from sharing an identifier.
     */
    private static final UUID[] POWER = uuids("4c41e100");
    private static final UUID[] RESIST = uuids("4c41e200");
    private static final UUID[] MANA = uuids("4c41e300");

    public BrokenArmorItem(ArmorItem.Type type, Item.Properties properties) {
        // Every piece shares the single BrokenArmorMaterial instance; only the armor type differs.
        super(BrokenArmorMaterial.INSTANCE, type, properties);
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        return false;
    }

    @Override
    public boolean m_41465_() {
        return false;
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        return false;
    }

    @Override
    public void setDamage(ItemStack stack, int damage) {
        super.setDamage(stack, 0);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        Multimap<Attribute, AttributeModifier> parent = super.m_7167_(slot);
        if (!ContentAvailability.unstableEnabled() || slot != m_266204_().m_266308_()) {
            return parent;
        }

        // Index 0 to 3 picks this piece's UUIDs, so a helmet and boots worn together add two
        // separate modifiers instead of one replacing the other.
        int index = slotIndex(m_266204_());
        ImmutableMultimap.Builder<Attribute, AttributeModifier> out = ImmutableMultimap.builder();
        out.putAll(parent);
        // MULTIPLY_BASE adds amount times the base value, so a full set of four pieces gives 4 ×
        // 0.10 = +0.40 of base power; with a base of 1.0 the result is 1.4.
        out.put(ShadowMagicRegistry.UNSTABLE_SPELL_POWER.get(),
                new AttributeModifier(POWER[index], "Broken Unstable Power", 0.10D,
                        AttributeModifier.Operation.MULTIPLY_BASE));
        out.put(ShadowMagicRegistry.UNSTABLE_MAGIC_RESIST.get(),
                new AttributeModifier(RESIST[index], "Broken Unstable Resist", 0.08D,
                        AttributeModifier.Operation.MULTIPLY_BASE));
        // Flat addition: a full set adds 4 × 125 = 500 max mana.
        out.put(AttributeRegistry.MAX_MANA.get(),
                new AttributeModifier(MANA[index], "Broken Mana", 125.0D, AttributeModifier.Operation.ADDITION));
        return out.build();
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The parent's lines come first, then eight translated lines in a fixed order, each with
        // its own color.
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("tooltip.bielgg_spells.broken_armor.visual")
                .m_130940_(ChatFormatting.DARK_PURPLE));
        tooltip.add(Component.m_237115_("tooltip.bielgg_spells.broken_armor.attributes")
                .m_130940_(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.m_237115_("tooltip.bielgg_spells.broken_armor.full_set")
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.bielgg_spells.broken_armor.stage_base")
                .m_130940_(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237115_("tooltip.bielgg_spells.broken_armor.stage_70")
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.bielgg_spells.broken_armor.stage_50")
                .m_130940_(ChatFormatting.DARK_PURPLE));
        tooltip.add(Component.m_237115_("tooltip.bielgg_spells.broken_armor.stage_25")
                .m_130940_(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.m_237115_("tooltip.bielgg_spells.broken_armor.stage_death")
                .m_130940_(ChatFormatting.RED));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Built lazily on the first call and then reused for every entity and slot this
            // extension serves.
            private HumanoidModel<?> invisible;

            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack,
                    EquipmentSlot slot, HumanoidModel<?> original) {
                if (this.invisible == null) {
                    MeshDefinition mesh = new MeshDefinition();
                    PartDefinition root = mesh.m_171576_();
                    // Each part gets an empty cube list, so nothing is drawn. All seven names are
                    // created because HumanoidModel looks up these children by name when it is
                    // constructed.
                    root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
                    root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
                    root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
                    root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.f_171404_);
                    root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.f_171404_);
                    root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);
                    root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);
                    // The 64 by 64 texture size only matters for UV mapping, and there are no
                    // cubes to map.
                    this.invisible = new HumanoidModel<>(LayerDefinition.m_171565_(mesh, 64, 64).m_171564_());
                }
                return this.invisible;
            }
        });
    }

    /**
     * Short-circuits, so it returns false whenever unstable content is disabled. An empty or
     * different item in any of the four slots also gives false.
     */
    public static boolean hasFullSet(LivingEntity entity) {
        return ContentAvailability.unstableEnabled()
                && entity.m_6844_(EquipmentSlot.HEAD).m_41720_() instanceof BrokenArmorItem
                && entity.m_6844_(EquipmentSlot.CHEST).m_41720_() instanceof BrokenArmorItem
                && entity.m_6844_(EquipmentSlot.LEGS).m_41720_() instanceof BrokenArmorItem
                && entity.m_6844_(EquipmentSlot.FEET).m_41720_() instanceof BrokenArmorItem;
    }

    private static int slotIndex(ArmorItem.Type type) {
        // The switch covers every armor type, and its results 0 to 3 match the length of the
        // arrays built by uuids.
        return switch (type) {
            case HELMET -> 0;
            case CHESTPLATE -> 1;
            case LEGGINGS -> 2;
            case BOOTS -> 3;
        };
    }

    /**
     * Only the last digit differs between entries, so prefix "4c41e100" gives four UUIDs ending in
     * 1 to 4.
     */
    private static UUID[] uuids(String prefix) {
        return new UUID[] {
                UUID.fromString(prefix + "-0000-4000-8000-000000000001"),
                UUID.fromString(prefix + "-0000-4000-8000-000000000002"),
                UUID.fromString(prefix + "-0000-4000-8000-000000000003"),
                UUID.fromString(prefix + "-0000-4000-8000-000000000004")
        };
    }
}
