// Stand-in for Iron's Spellbooks (1.20.1): a school of magic: its power and resistance attributes, sound and damage type.
package io.redspace.ironsspellbooks.api.spells;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;

public class SchoolType {
    private final ResourceLocation id;
    private final Supplier<Attribute> powerAttribute;
    private final Supplier<Attribute> resistanceAttribute;
    private final Supplier<SoundEvent> defaultCastSound;
    private final ResourceKey<DamageType> damageType;

    /**
     * The focus tag and display name are dropped here, while Iron's Spellbooks keeps both on the
     * school.
     */
    public SchoolType(ResourceLocation id, TagKey<Item> focus, Component displayName, Supplier<Attribute> powerAttribute,
            Supplier<Attribute> resistanceAttribute, Supplier<SoundEvent> defaultCastSound, ResourceKey<DamageType> damageType) {
        this.id = id;
        this.powerAttribute = powerAttribute;
        this.resistanceAttribute = resistanceAttribute;
        this.defaultCastSound = defaultCastSound;
        this.damageType = damageType;
    }

    public ResourceLocation getId() { return id; }

    public ResourceKey<DamageType> getDamageType() { return damageType; }

    public SoundEvent getCastSound() { return defaultCastSound.get(); }

    /** The entity's power attribute of this school, or 1 when it has none. */
    public double getPowerFor(LivingEntity entity) {
        Attribute power = powerAttribute.get();
        return entity.m_21204_().m_22171_(power) ? entity.m_21133_(power) : 1.0;
    }
}
