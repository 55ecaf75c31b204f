/*
 * Legendary one-level continuous shadow spell whose shade helper sets the casting_ultra_penumbra
 * flag and applies the shaded and stun effects for 15 ticks. onServerPreCast calls it once as the
 * cast starts, and every server-side onCast calls it again. The effects therefore last only while
 * the cast keeps firing, and they run out within 15 ticks of the last call.
 */
package com.example.chaotic_world_content.roaring.spells;

import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * While cast, the caster is marked and kept shaded (and stunned where relics is present);
 * RoaringIntegrationEvents clears all three once the cast ends.
 */
public class UltraPenumbraSpell extends AbstractShadowSpell {
    /**
     * Ids are resolved at each call; one missing from the registry is skipped, so a world without
     * relics still gets the shaded effect.
     */
    private static final ResourceLocation[] EFFECTS = {new ResourceLocation("roaring", "shaded"), new ResourceLocation("relics", "stun")};
    /** Continuous casts fire every 10 ticks; the effects last a little longer so they never lapse mid-cast. */
    private static final int EFFECT_TICKS = 15;

    public UltraPenumbraSpell() {
        // 15 mana, a 90 s cooldown and cast time 100, with no per-level cost or power because only
        // one level exists.
        super("ultra_penumbra", ShadowMagicRegistry.SHADOW.getId(), SpellRarity.LEGENDARY, 1, 90, CastType.CONTINUOUS, 15, 0, 100, 0, 0);
    }

    @Override
    public void onServerPreCast(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        super.onServerPreCast(level, spellLevel, entity, playerMagicData);
        // Applies the effects right away instead of waiting for the first onCast.
        shade(entity);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        if (level instanceof ServerLevel) {
            shade(entity);
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    private static void shade(LivingEntity entity) {
        entity.getPersistentData().m_128379_("casting_ultra_penumbra", true);
        for (ResourceLocation id : EFFECTS) {
            MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(id);
            if (effect != null) {
                // Amplifier 0; the flags are not ambient, no particles, icon shown.
                entity.m_7292_(new MobEffectInstance(effect, EFFECT_TICKS, 0, false, false, true));
            }
        }
    }
}
