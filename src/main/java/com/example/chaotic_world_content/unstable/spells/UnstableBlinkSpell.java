package com.example.chaotic_world_content.unstable.spells;

import com.example.chaotic_world_content.unstable.UnstableFallProtectionEvents;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class UnstableBlinkSpell extends AbstractUnstableSpell {
    private static final double DISTANCE = 12.0D;
    /** The landing point is pulled back this far along the look so the caster stops before the block. */
    private static final double STOP_SHORT = 0.5D;
    /** 10 seconds, the grace an airborne unstable cast gets: a shorter grant would cut that protection short. */
    private static final int FALL_PROTECTION_TICKS = 20 * 10;

    public UnstableBlinkSpell() {
        super("unstable_blink", SpellRarity.UNCOMMON, 5, 8, CastType.INSTANT, 30, 5, 0, 0, 0);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // The teleport only happens on the server; the base onCast still runs on both sides.
        if (level instanceof ServerLevel) {
            Vec3 eye = entity.m_146892_();
            Vec3 look = entity.m_20154_();
            // The ray stops at the first colliding block within DISTANCE and ignores fluids; with
            // no block in the way it ends at full range.
            Vec3 hit = level.m_45547_(new ClipContext(eye, eye.m_82549_(look.m_82490_(DISTANCE)), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_82450_();
            Vec3 at = hit.m_82546_(look.m_82490_(STOP_SHORT));
            // The ray runs from the eyes; the caster lands with its feet that far below, but, looking
            // down, no lower than the hit, so it stands on the floor it aimed at.
            double feet = at.f_82480_ - entity.m_20192_();
            // Looking level or up, the feet simply go below the stop point, which can put them
            // lower than the hit.
            entity.m_6021_(at.f_82479_, look.f_82480_ < 0 ? Math.max(feet, hit.f_82480_) : feet, at.f_82481_);
            // Only players get fall protection; other casters teleport without it.
            if (entity instanceof Player player) {
                UnstableFallProtectionEvents.grantFallProtection(player, FALL_PROTECTION_TICKS);
            }
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
}
