/*
 * Base for unstable-school spells that turns constructor arguments into the spell's id, config,
 * cast type and cost and power values. The enable flag is read once, in the constructor, to mark
 * the spell deprecated and to block crafting when unstable content is off. Subclasses get a
 * one-line damage preview and damage sources that set no invulnerability frames.
 */
package com.example.chaotic_world_content.unstable.spells;

import com.example.chaotic_world_content.compat.ContentAvailability;
import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public abstract class AbstractUnstableSpell extends AbstractSpell {
    private final ResourceLocation id;
    private final DefaultConfig config;
    private final CastType castType;

    protected AbstractUnstableSpell(String name, SpellRarity rarity, int levels, double cooldown,
            CastType castType, int mana, int manaPerLevel, int castTime, int power, int powerPerLevel) {
        // All these spells share the "bielgg_spells" namespace, so each name must be unique among
        // them.
        this.id = new ResourceLocation("bielgg_spells", name);
        this.config = new DefaultConfig()
                .setMinRarity(rarity)
                .setSchoolResource(ShadowMagicRegistry.UNSTABLE.getId())
                .setMaxLevel(levels)
                .setCooldownSeconds(cooldown)
                .setDeprecated(!ContentAvailability.unstableEnabled())
                .setAllowCrafting(ContentAvailability.unstableEnabled())
                .build();
        this.castType = castType;
        // These are inherited fields that the parent reads when it works out mana cost and spell
        // power per level.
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

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // One damage line showing spell power for this level and caster, truncated to one decimal
        // place.
        return List.of(Component.m_237110_("ui.irons_spellbooks.damage",
                Utils.stringTruncation(this.getSpellPower(spellLevel, caster), 1)));
    }

    @Override
    public SpellDamageSource getDamageSource(Entity projectile, Entity attacker) {
        // Sets invulnerability frames to 0 so rapid repeated hits from these spells each count
        // instead of being absorbed by the target's hit cooldown.
        return super.getDamageSource(projectile, attacker).setIFrames(0);
    }
}
