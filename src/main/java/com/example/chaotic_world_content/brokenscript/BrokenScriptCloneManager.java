package com.example.chaotic_world_content.brokenscript;

import com.example.chaotic_world_content.brokenscript.entity.BrokenScriptEntity;
import com.example.chaotic_world_content.brokenscript.entity.BrokenScriptIntroEntity;
import com.example.chaotic_world_content.brokenscript.entity.BrokenScriptPhase2Entity;
import com.example.chaotic_world_content.brokenscript.entity.BrokenScriptWeakPointEntity;
import com.example.chaotic_world_content.brokenscript.entity.CorruptedCloneEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Static checks on Broken Script entities; the private constructor keeps it from being
 * instantiated.
 */
public final class BrokenScriptCloneManager {
    private BrokenScriptCloneManager() {
    }

    public static boolean isClone(Entity entity) {
        return entity instanceof CorruptedCloneEntity;
    }

    /**
     * The living entity whose UUID the tag holds under key, or null when the key is absent or the
     * entity is not loaded.
     */
    public static LivingEntity resolve(ServerLevel level, CompoundTag tag, String key) {
        if (!tag.m_128403_(key)) return null;
        return level.m_8791_(tag.m_128342_(key)) instanceof LivingEntity living ? living : null;
    }

    /**
     * A null target, or one of the faction, never gets a clone. So clones are not aimed at the
     * boss, its weak point, the intro or each other.
     */
    public static boolean canCloneTarget(LivingEntity target) {
        return target != null && target.m_6084_() && !isBrokenScriptFaction(target);
    }

    /**
     * Only phase two is the body; phase one is of the faction but pays for its dead clones.
     */
    public static boolean isBrokenScriptBody(Entity entity) {
        return entity instanceof BrokenScriptPhase2Entity;
    }

    /**
     * Every Broken Script type counts, the intro marker included. A new boss entity type belongs
     * here, or clones may be aimed at it.
     */
    public static boolean isBrokenScriptFaction(Entity entity) {
        return entity instanceof BrokenScriptEntity || entity instanceof BrokenScriptPhase2Entity
                || entity instanceof CorruptedCloneEntity || entity instanceof BrokenScriptWeakPointEntity
                || entity instanceof BrokenScriptIntroEntity;
    }
}
