/*
 * Defines a blood-school long-cast spell that, when the level flag below is false, ray-casts up to
 * 30 blocks for a living entity other than the caster. It hands caster, target, spell level and
 * the caster's power multiplier to DeathSorrowsManager to start a timed session. With no valid
 * target, a player caster gets the no_target message. The tooltip numbers use the same base values
 * 50, 20 and 30 as DeathSorrowsSession, but without its clamp to zero.
 */
package com.example.chaotic_world_content.spells.spells;

import com.example.chaotic_world_content.spells.arena.DeathSorrowsManager;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

@AutoSpellConfig
public class DeathSorrowsSpell extends AbstractSpell {
    private final ResourceLocation spellId = new ResourceLocation("bielgg_spells", "death_sorrows");
    /**
     * Built once per spell instance: legendary minimum, max level 3, 60-second cooldown.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.BLOOD_RESOURCE)
            .setMaxLevel(3)
            .setCooldownSeconds(60)
            .build();

    public DeathSorrowsSpell() {
        // With no per-level cost, the mana cost is a flat 750 at every level.
        this.manaCostPerLevel = 0;
        this.baseSpellPower = 30;
        this.spellPowerPerLevel = 30;
        this.castTime = 20;
        this.baseManaCost = 750;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return spellId;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public CastType getCastType() {
        return CastType.LONG;
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.empty();
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Example: level 3 with multiplier 1.0 shows 150, 60 and 90.
        float powerMultiplier = getEntityPowerMultiplier(caster);
        return List.of(
                Component.m_237110_("tooltip.bielgg_spells.spell.duration", "10s"),
                Component.m_237110_("tooltip.bielgg_spells.spell.range", 30),
                Component.m_237110_("tooltip.bielgg_spells.death_sorrows.attack_zone", "20x20"),
                Component.m_237110_("tooltip.bielgg_spells.death_sorrows.blood_crystal_damage", Math.round(50 * spellLevel * powerMultiplier)),
                Component.m_237110_("tooltip.bielgg_spells.death_sorrows.laser_damage", Math.round(20 * spellLevel * powerMultiplier)),
                Component.m_237110_("tooltip.bielgg_spells.death_sorrows.devour_jaw_damage", Math.round(30 * spellLevel * powerMultiplier))
        );
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Target search and session start only run when this flag is false; super.onCast below
        // runs either way.
        if (!level.f_46443_) {
            HitResult target = Utils.raycastForEntity(level, entity, 30, true);
            // victim != entity rejects a ray that returns the caster; startSession may still
            // refuse if either entity is already in a session.
            if (target != null && target.m_6662_() == HitResult.Type.ENTITY && ((EntityHitResult) target).m_82443_() instanceof LivingEntity victim && victim != entity) {
                DeathSorrowsManager.getInstance().startSession(entity, victim, spellLevel, getEntityPowerMultiplier(entity));
            } else if (entity instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_5661_(Component.m_237115_("message.bielgg_spells.no_target"), true);
            }
        }

        // Reached on every path, including no target and a refused session.
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
}
