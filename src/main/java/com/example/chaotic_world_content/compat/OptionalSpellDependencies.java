/*
 * Holds fixed lists that sort bielgg_spells spell paths into shadow and unstable groups, and maps
 * some paths to mod ids that must all be loaded. ContentAvailability reads these lists; only the
 * requirement map is checked against loaded mods here.
 */
package com.example.chaotic_world_content.compat;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

/**
 * Availability checks for BielGG spells that depend on optional integrations.
 */
public final class OptionalSpellDependencies {
    public static final String CATACLYSM_SPELLBOOKS = "cataclysm_spellbooks";
    public static final String TRAVELOPTICS = "traveloptics";

    /**
     * A listed spell needs every mod id in its set, and a spell missing from this map has no extra
     * requirement.
     */
    private static final Map<String, Set<String>> SPELL_REQUIREMENTS = Map.of(
            "the_final_breath", Set.of(CATACLYSM_SPELLBOOKS, TRAVELOPTICS),
            "death_sorrows", Set.of(CATACLYSM_SPELLBOOKS, TRAVELOPTICS));

    private static final Set<String> SHADOW_SPELLS = Set.of(
            "crystal_barrage",
            "prism_rain",
            "knife_dance",
            "void_slash",
            "star_shard",
            "rapid_cut",
            "cutting_vortex",
            "puppeting",
            "glint",
            "beam_of_fear",
            "dark_fan",
            "shadow_control",
            "ultra_penumbra",
            "summon_knight",
            "summon_shade",
            "roaring");

    private static final Set<String> UNSTABLE_SPELLS = Set.of(
            "laser_ex3",
            "glitch_projectiles",
            "file_collection",
            "earth_corruption",
            "unstable_blink",
            "unstable_bombardment",
            "multi_task");

    private OptionalSpellDependencies() {}

    /**
     * With no arguments this returns true, since allMatch on an empty stream is true.
     */
    public static boolean areLoaded(String... modIds) {
        return Arrays.stream(modIds).allMatch(ModList.get()::isLoaded);
    }

    /**
     * For example, bielgg_spells:the_final_breath is available only when both cataclysm_spellbooks
     * and traveloptics are loaded, while bielgg_spells:glint is not in the map and returns true
     * here whatever Roaring's state, because shadow gating happens in ContentAvailability.
     */
    public static boolean isSpellAvailable(ResourceLocation spellId) {
        if (!"bielgg_spells".equals(spellId.m_135827_())) {
            return true;
        }
        Set<String> requirements = SPELL_REQUIREMENTS.get(spellId.m_135815_());
        return requirements == null || requirements.stream().allMatch(ModList.get()::isLoaded);
    }

    /**
     * Takes a bare path, so the caller must already have checked the namespace.
     */
    public static boolean isShadowSpell(String path) {
        return SHADOW_SPELLS.contains(path);
    }

    public static boolean isUnstableSpell(String path) {
        return UNSTABLE_SPELLS.contains(path);
    }
}
