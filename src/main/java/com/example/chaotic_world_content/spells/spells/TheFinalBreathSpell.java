/*
 * Defines an eldritch long-cast spell that acts only for player casters. It ray-casts up to 32
 * blocks for a living entity and starts the same DeathSorrowsManager session that
 * DeathSorrowsSpell uses, so both spells share the rule of one unfinished session per entity. With
 * no target, the player gets the no_target message. For non-player casters the method does
 * nothing, not even super.onCast.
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

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

@AutoSpellConfig
public class TheFinalBreathSpell extends AbstractSpell {
    private final ResourceLocation spellId = new ResourceLocation("bielgg_spells", "the_final_breath");
    /**
     * Legendary minimum, max level 3 and a 300-second cooldown; damage still scales with
     * spellLevel inside the session.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.ELDRITCH_RESOURCE)
            .setMaxLevel(3)
            .setCooldownSeconds(300)
            .build();

    public TheFinalBreathSpell(){
        // With no per-level cost, the mana cost is a flat 1000 at every level.
        this.manaCostPerLevel = 0;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 0;
        this.castTime = 200;
        this.baseManaCost = 1000;
    }


    @Override
    public ResourceLocation getSpellResource() {
        return this.spellId;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return this.defaultConfig;
    }

    @Override
    public CastType getCastType() {
        return CastType.LONG;
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        // Delegates to the base class, so this spell keeps whatever sound the base supplies,
        // unlike the two other spells here that return empty.
        return super.getCastStartSound();
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // There is no level-flag check here; the ServerPlayer test alone decides whether anything
        // happens.
        if (entity instanceof ServerPlayer serverPlayer) {
            HitResult target = Utils.raycastForEntity(level, entity, 32.0F, true);
            // Any living entity the ray hits qualifies; refusal when either entity is already in a
            // session happens inside startSession.
            if (target != null && target.m_6662_() == HitResult.Type.ENTITY && ((EntityHitResult) target).m_82443_() instanceof LivingEntity victim) {
                DeathSorrowsManager.getInstance().startSession(serverPlayer, victim, spellLevel, getEntityPowerMultiplier(entity));
            } else {
                serverPlayer.m_5661_(Component.m_237115_("message.bielgg_spells.no_target"), true);
            }

            // Called for players whether or not a target was found or the session was refused.
            super.onCast(level, spellLevel, entity, castSource, playerMagicData);
        }
    }
}
