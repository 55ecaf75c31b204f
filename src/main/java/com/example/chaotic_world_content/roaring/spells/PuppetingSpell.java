/*
 * Legendary long-cast shadow spell that, on the server, spawns a PuppetCloneEntity of the living
 * entity the caster aims at within 24 blocks. The clone gets both the caster and the target. When
 * there is no living target, a caster that is a server player gets the no_target message instead,
 * and other casters get nothing.
 */
package com.example.chaotic_world_content.roaring.spells;

import com.example.chaotic_world_content.entity.PuppetCloneEntity;
import com.example.chaotic_world_content.roaring.ShadowMagicRegistry;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class PuppetingSpell extends AbstractShadowSpell {
    private static final float RANGE = 24.0F;
    /** The clone appears this many blocks beside its victim, along x. */
    private static final double SIDE_OFFSET = 1.0D;

    public PuppetingSpell() {
        // Power is 0 with 0 per level, so the clone gets no power value from this spell; the cast
        // costs 100 mana plus 20 per level, takes 40 and has a 60 s cooldown.
        super("puppeting", ShadowMagicRegistry.SHADOW.getId(), SpellRarity.LEGENDARY, 3, 60, CastType.LONG, 100, 20, 40, 0, 0);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        if (level instanceof ServerLevel) {
            // Both patterns must match, so an entity hit that is not a LivingEntity, such as a
            // dropped item, takes the message branch just as a miss does.
            if (Utils.raycastForEntity(level, entity, RANGE, true) instanceof EntityHitResult hit && hit.m_82443_() instanceof LivingEntity target) {
                PuppetCloneEntity clone = new PuppetCloneEntity(level, entity, target);
                // Example: a target at x 10.5 gets its clone at x 11.5 with the same y and z; the
                // offset ignores facing and walls.
                clone.m_6034_(target.m_20185_() + SIDE_OFFSET, target.m_20186_(), target.m_20189_());
                level.m_7967_(clone);
            } else if (entity instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_5661_(Component.m_237115_("message.bielgg_spells.no_target"), true);
            }
        }
        // Runs whether or not a clone spawned, so the base cast handling happens on a miss too.
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
}
