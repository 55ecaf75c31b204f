/*
 * Declares the LEGENDARY multi_task spell. Its cast hands a server-side player caster and the
 * spell level to MultiTaskRuntime.cast, then runs the superclass's onCast.
 */
package com.example.chaotic_world_content.unstable.spells;

import com.example.chaotic_world_content.unstable.MultiTaskRuntime;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class MultiTaskSpell extends AbstractUnstableSpell {
    public MultiTaskSpell() {
        super("multi_task", SpellRarity.LEGENDARY, 3, 60, CastType.INSTANT, 200, 50, 0, 0, 0);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Only ServerPlayer casters reach MultiTaskRuntime. Any other caster still gets the
        // superclass's onCast below, just without the runtime call.
        if (entity instanceof ServerPlayer player) {
            MultiTaskRuntime.cast(player, spellLevel);
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
}
