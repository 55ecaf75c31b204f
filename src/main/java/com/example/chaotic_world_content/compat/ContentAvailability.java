/*
 * Decides whether schools, spells and entity types may be used by combining whether the Roaring
 * mod is loaded, the toggles in LightweightConfig and the spell lists in
 * OptionalSpellDependencies. Spell checks pass any identifier outside the bielgg_spells namespace,
 * and entity checks flag only paths in a fixed set.
 */
package com.example.chaotic_world_content.compat;

import com.example.chaotic_world_content.config.LightweightConfig;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

/**
 * Central availability checks for BielGG Spells and Roaring-dependent content.
 */
public final class ContentAvailability {
    public static final ResourceLocation SHADOW = new ResourceLocation("bielgg_spells", "shadow");
    public static final ResourceLocation SHADOW_CRYSTAL = new ResourceLocation("bielgg_spells", "shadow_crystal");
    public static final ResourceLocation UNSTABLE = new ResourceLocation("bielgg_spells", "unstable");

    /**
     * Holds paths only; isUnstableEntity adds the namespace check, so a same-named entity from
     * another mod is not matched.
     */
    private static final Set<String> UNSTABLE_ENTITIES = Set.of(
            "broken_script",
            "unstable_bomb",
            "glitch_projectile",
            "corrupted_block_projectile",
            "broken_script_laser",
            "broken_script_cataclysm_laser",
            "broken_script_phase_two",
            "broken_script_weak_point",
            "corrupted_clone",
            "broken_script_intro",
            "broken_soul");

    private ContentAvailability() {}

    public static boolean roaringLoaded() {
        return ModList.get().isLoaded("roaring");
    }

    public static boolean unstableEnabled() {
        return LightweightConfig.unstableEnabled();
    }

    /**
     * Shadow and shadow crystal need Roaring, unstable needs the config flag, and every other id
     * passes, including null, because equals on the constants returns false for null.
     */
    public static boolean isSchoolAvailable(ResourceLocation school) {
        if (SHADOW.equals(school) || SHADOW_CRYSTAL.equals(school)) {
            return roaringLoaded();
        }
        return !UNSTABLE.equals(school) || unstableEnabled();
    }

    /**
     * The order of checks decides the result: mirroring, then unstable, then shadow, then the
     * integration requirements. For example, bielgg_spells:void_slash returns roaringLoaded() and
     * never reaches the requirement map. The spell must not be null because its namespace is read
     * first.
     */
    public static boolean isSpellAvailable(ResourceLocation spell) {
        if (!"bielgg_spells".equals(spell.m_135827_())) {
            return true;
        }
        String path = spell.m_135815_();
        if ("mirroring".equals(path)) {
            return LightweightConfig.mirroringEnabled();
        }
        if (OptionalSpellDependencies.isUnstableSpell(path)) {
            return unstableEnabled();
        }
        if (OptionalSpellDependencies.isShadowSpell(path)) {
            return roaringLoaded();
        }
        return OptionalSpellDependencies.isSpellAvailable(spell);
    }

    /**
     * Both the namespace and the path must match for an entity to count as unstable.
     */
    public static boolean isUnstableEntity(ResourceLocation entityType) {
        return "bielgg_spells".equals(entityType.m_135827_())
                && UNSTABLE_ENTITIES.contains(entityType.m_135815_());
    }
}
