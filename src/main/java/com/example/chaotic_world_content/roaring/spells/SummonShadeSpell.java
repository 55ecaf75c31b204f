/*
 * Epic long-cast shadow spell that, on the server, spawns a SummonedShadeEntity one block along x
 * from the caster and binds it to the caster's UUID and spell level. It then asks SummonLimits to
 * trim that caster's shades down to LightweightConfig.maxSummonedShades(). The cast costs 80 mana
 * plus 15 per level and has a 30 s cooldown.
 */
package com.example.chaotic_world_content.roaring.spells;

import com.example.chaotic_world_content.config.LightweightConfig;
import com.example.chaotic_world_content.entity.SummonedShadeEntity;
import com.example.chaotic_world_content.roaring.RoaringEntityRegistry;
import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;
import com.example.chaotic_world_content.roaring.SummonLimits;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class SummonShadeSpell extends AbstractShadowSpell {
    /** The shade appears this many blocks beside its summoner, along x. */
    private static final double SIDE_OFFSET = 1.0D;

    public SummonShadeSpell() {
        // Power is 0 with 0 per level; the shade gets the spell level through setSummoner instead.
        super("summon_shade", ShadowMagicRegistry.SHADOW.getId(), SpellRarity.EPIC, 5, 30, CastType.LONG, 80, 15, 20, 0, 0);
    }

    /**
     * The newest shade is added before trimming, so the oldest ones over the cap are the ones removed.
     */
    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        if (level instanceof ServerLevel serverLevel) {
            SummonedShadeEntity shade = RoaringEntityRegistry.SUMMONED_SHADE.get().m_20615_(level);
            // Example: a caster at x 10 gets the shade at x 11 with the same y and z, whatever the
            // caster's facing.
            shade.m_6034_(entity.m_20185_() + SIDE_OFFSET, entity.m_20186_(), entity.m_20189_());
            shade.setSummoner(entity.m_20148_(), spellLevel);
            level.m_7967_(shade);
            SummonLimits.trimShades(serverLevel, entity.m_20148_(), LightweightConfig.maxSummonedShades());
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
}
