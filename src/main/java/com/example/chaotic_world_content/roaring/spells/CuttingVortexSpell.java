/*
 * Epic long-cast shadow spell of five levels that opens a CuttingVortexEntity carrying the caster
 * and its spell power. On the server a 24-block raycast picks the spot and the vortex spawns
 * there; super.onCast then runs the base handling on both sides.
 */
package com.example.chaotic_world_content.roaring.spells;

import com.example.chaotic_world_content.entity.CuttingVortexEntity;
import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class CuttingVortexSpell extends AbstractShadowSpell {
    private static final float RANGE = 24.0F;

    public CuttingVortexSpell() {
        // Sets a 20 s cooldown, 60 mana plus 10 per level, cast time 20, and power 6 plus 2 per
        // level.
        super("cutting_vortex", ShadowMagicRegistry.SHADOW.getId(), SpellRarity.EPIC, 5, 20, CastType.LONG, 60, 10, 20, 6, 2);
    }

    /**
     * The vortex opens on the entity the caster aims at, else on the block hit or at the range's end.
     */
    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        if (level instanceof ServerLevel) {
            HitResult hit = Utils.raycastForEntity(level, entity, RANGE, true);
            // An entity hit places the vortex at that entity's own position rather than the ray's
            // contact point; any other result uses the point where the ray stopped.
            Vec3 at = hit instanceof EntityHitResult entityHit ? entityHit.m_82443_().m_20182_() : hit.m_82450_();
            CuttingVortexEntity vortex = new CuttingVortexEntity(level, entity, getSpellPower(spellLevel, entity));
            vortex.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
            level.m_7967_(vortex);
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
}
