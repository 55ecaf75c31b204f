/*
 * Defines the Broken Script weak point: a plain mob with 40 health and no goals or tick logic of
 * its own.
 */
package com.example.chaotic_world_content.brokenscript.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class BrokenScriptWeakPointEntity extends Mob {
    private static final double MAX_HEALTH = 40.0D;

    public BrokenScriptWeakPointEntity(EntityType<? extends BrokenScriptWeakPointEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Built on the base mob attributes rather than the monster ones, with only max health
        // changed.
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, MAX_HEALTH);
    }
}
