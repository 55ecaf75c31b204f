/*
 * Shared base for the shadow spells: each subclass makes one constructor call whose arguments
 * become its registry id, its default config and its cast numbers. The id, config and cast type
 * are kept in final fields and handed back by the three overrides, while mana, cast time and power
 * go into fields inherited from AbstractSpell.
 */
package com.example.chaotic_world_content.roaring.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraft.resources.ResourceLocation;

/**
 * Base class for the shadow and shadow crystal spells, registered under the "bielgg_spells"
 * namespace; only registered while roaring content is available, so no config gate here.
 */
public abstract class AbstractShadowSpell extends AbstractSpell {
    private final ResourceLocation id;
    private final DefaultConfig config;
    private final CastType castType;

    protected AbstractShadowSpell(String name, ResourceLocation school, SpellRarity rarity, int levels, double cooldown,
            CastType castType, int mana, int manaPerLevel, int castTime, int power, int powerPerLevel) {
        // Every shadow spell gets its id under bielgg_spells whatever its school, so names must be
        // unique across subclasses.
        this.id = new ResourceLocation("bielgg_spells", name);
        // Built once per spell instance, so each getDefaultConfig call returns the same object.
        this.config = new DefaultConfig()
                .setMinRarity(rarity)
                .setSchoolResource(school)
                .setMaxLevel(levels)
                .setCooldownSeconds(cooldown)
                .build();
        this.castType = castType;
        // These inherited fields are set directly, so the order of the last five constructor
        // arguments matters: mana, mana per level, cast time, power, power per level.
        this.baseManaCost = mana;
        this.manaCostPerLevel = manaPerLevel;
        this.castTime = castTime;
        this.baseSpellPower = power;
        this.spellPowerPerLevel = powerPerLevel;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return this.id;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return this.config;
    }

    @Override
    public CastType getCastType() {
        return this.castType;
    }
}
