/*
 * Legendary long-cast shadow spell that, on the server, spawns a RoaringDomainEntity at the
 * caster's position, carrying the caster and its spell power of 10 plus 5 per level. The cast
 * takes 60, costs 250 mana plus 50 per level, and has a 120 s cooldown.
 */
package com.example.chaotic_world_content.roaring.spells;

import com.example.chaotic_world_content.entity.RoaringDomainEntity;
import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class RoaringSpell extends AbstractShadowSpell {
    public RoaringSpell() {
        super("roaring", ShadowMagicRegistry.SHADOW.getId(), SpellRarity.LEGENDARY, 3, 120, CastType.LONG, 250, 50, 60, 10, 5);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Only the server spawns the domain, so no separate client copy appears; the super call
        // below still runs on both sides.
        if (level instanceof ServerLevel) {
            RoaringDomainEntity domain = new RoaringDomainEntity(level, entity, getSpellPower(spellLevel, entity));
            domain.m_6034_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            level.m_7967_(domain);
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
}
