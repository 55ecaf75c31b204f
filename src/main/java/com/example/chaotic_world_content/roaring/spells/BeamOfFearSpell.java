/*
 * Legendary shadow spell of up to three levels: on the server it spawns a BeamOfFearEntity
 * carrying the caster and its spell power. The constructor sets a 45 s cooldown, a long cast of
 * 30, 150 mana plus 25 per level, and power 12 plus 4 per level.
 */
package com.example.chaotic_world_content.roaring.spells;

import com.example.chaotic_world_content.entity.BeamOfFearEntity;
import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class BeamOfFearSpell extends AbstractShadowSpell {
    public BeamOfFearSpell() {
        super("beam_of_fear", ShadowMagicRegistry.SHADOW.getId(), SpellRarity.LEGENDARY, 3, 45, CastType.LONG, 150, 25, 30, 12, 4);
    }

    /**
     * The beam starts at the caster's eyes, facing where it looks.
     */
    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Only the server spawns the beam, so just one entity exists; super.onCast still runs on
        // both sides.
        if (level instanceof ServerLevel) {
            BeamOfFearEntity beam = new BeamOfFearEntity(level, entity, getSpellPower(spellLevel, entity));
            Vec3 eye = entity.m_146892_();
            // Passes the caster's yaw and then its pitch, so the beam is set facing the same way
            // as its eyes.
            beam.m_7678_(eye.f_82479_, eye.f_82480_, eye.f_82481_, entity.m_146908_(), entity.m_146909_());
            level.m_7967_(beam);
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
}
