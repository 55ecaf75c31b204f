/*
 * Defines an evocation long-cast spell that, on a ServerLevel, places a MirrorCloneEntity copy of
 * the caster along its view, up to 20 blocks out and just short of the first block the ray meets.
 * It refuses once the caster already owns two clones inside the searched box. Whether the spell is
 * deprecated and craftable follows LightweightConfig each time the default config is requested.
 * super.onCast is reached only when a clone is actually spawned.
 */
package com.example.chaotic_world_content.spells.spells;

import com.example.chaotic_world_content.config.LightweightConfig;
import com.example.chaotic_world_content.spells.entity.MirrorCloneEntity;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

@AutoSpellConfig
public class MirroringSpell extends AbstractSpell {

    private final ResourceLocation spellId = new ResourceLocation("bielgg_spells", "mirroring");

    public MirroringSpell() {
        this.manaCostPerLevel = 0;
        this.baseSpellPower = 0;
        this.spellPowerPerLevel = 0;
        this.castTime = 60;
        this.baseManaCost = 750;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return spellId;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        // Read on each call rather than cached, unlike DeathSorrowsSpell, so the flag's value at
        // call time decides deprecation and crafting.
        boolean enabled = LightweightConfig.mirroringEnabled();
        return new DefaultConfig()
                .setMinRarity(SpellRarity.LEGENDARY)
                .setSchoolResource(SchoolRegistry.EVOCATION_RESOURCE)
                .setMaxLevel(1)
                .setCooldownSeconds(120)
                .setDeprecated(!enabled)
                .setAllowCrafting(enabled)
                .build();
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
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.empty();
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        if (level instanceof ServerLevel serverLevel) {
            AABB box = entity.m_20191_().m_82400_(100);
            // Only clones whose owner matches the caster count; clones with a null owner are
            // skipped.
            List<MirrorCloneEntity> clones = level.m_6443_(MirrorCloneEntity.class, box,
                    e -> e.getOwnerUUID() != null && e.getOwnerUUID().equals(entity.m_20148_()));

            // The limit 2 appears both here and as the message argument; change both together.
            if (clones.size() >= 2) {
                entity.m_213846_(Component.m_237110_("message.bielgg_spells.mirroring.max_clones", 2));
                // Returns before super.onCast, so a refused cast skips the base class's post-cast
                // handling.
                return;
            }

            Vec3 start = entity.m_146892_();
            Vec3 look = entity.m_20154_();
            // The ray ends 20 units along the look vector from the start point.
            Vec3 end = start.m_82549_(look.m_82490_(20));
            // Only block colliders stop the ray; fluids are ignored and entities aren't part of
            // this clip.
            HitResult hit = level.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
            // Steps 0.8 back along the normalized look from the hit point, so the clone isn't
            // placed inside the block that was struck.
            Vec3 spawnPos = hit.m_82450_().m_82546_(look.m_82541_().m_82490_(0.8));

            MirrorCloneEntity clone = new MirrorCloneEntity(level, entity);
            clone.m_7678_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, entity.m_146908_(), entity.m_146909_());
            // Positioned and copied before being added, so the clone enters the level already set
            // up.
            clone.copyFrom(entity);
            serverLevel.m_7967_(clone);
            super.onCast(level, spellLevel, entity, castSource, playerMagicData);
        }
    }
}
