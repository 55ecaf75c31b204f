/*
 * Epic instant shadow spell that marks a 3x3 patch of shadow traps around the block the caster
 * looks at within 24 blocks. Each mark goes to ShadowTrapEvents.markTrap with the caster's UUID,
 * the spell power as damage and a 200-tick life, so what a trap does is decided there. The cast
 * costs 50 mana plus 10 per level, with power 5 plus 2 per level.
 */
package com.example.chaotic_world_content.roaring.spells;

import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;
import com.example.chaotic_world_content.roaring.ShadowTrapEvents;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ShadowControlSpell extends AbstractShadowSpell {
    private static final double RANGE = 24.0D;
    /** 20 ticks per second, so 10 seconds of traps. */
    private static final int DURATION_TICKS = 20 * 10;

    public ShadowControlSpell() {
        super("shadow_control", ShadowMagicRegistry.SHADOW.getId(), SpellRarity.EPIC, 5, 25, CastType.INSTANT, 50, 10, 0, 5, 2);
    }

    /**
     * Traps the 3x3 blocks around the block the caster looks at, on that block's layer; looking at
     * nothing marks no trap.
     */
    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        if (level instanceof ServerLevel serverLevel) {
            Vec3 eye = entity.m_146892_();
            // The ray runs from the eyes 24 blocks along the view direction, stops on block
            // collision shapes and ignores fluids, so aiming at water targets the block behind it.
            BlockHitResult hit = level.m_45547_(new ClipContext(eye, eye.m_82549_(entity.m_20154_().m_82490_(RANGE)), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
            if (hit.m_6662_() != HitResult.Type.MISS) {
                // Computed once, so all nine traps share the same damage.
                float damage = getSpellPower(spellLevel, entity);
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        // Example: a hit at (4, 64, 7) marks x 3 to 5 and z 6 to 8 at y 64; dy
                        // stays 0 even when the ray hit a wall face.
                        ShadowTrapEvents.markTrap(serverLevel, hit.m_82425_().m_7918_(dx, 0, dz), entity.m_20148_(), damage, DURATION_TICKS);
                    }
                }
            }
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
}
