/*
 * Builds the Forge config spec for the content toggles, the school and spell multiplier lists, and
 * the summon limits, and exposes typed getters over them. The static block runs once, and the
 * roaring section exists only if Roaring was loaded at that moment; otherwise its fields stay null
 * and the getters return 0. Multiplier lists are stored as "namespace:path=number" strings,
 * checked by isValidMultiplierEntry when loaded and parsed again into a new map on every getter
 * call. The getters call get(), so SPEC must be registered and loaded before they are used.
 */
package com.example.chaotic_world_content.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModList;

/** BielGG Spells options that gate optional integration and content registration. */
public final class LightweightConfig {
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue ENABLE_UNSTABLE_CONTENT;
    public static final ForgeConfigSpec.BooleanValue ENABLE_MIRRORING_SPELL;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> SCHOOL_MULTIPLIERS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> SPELL_MULTIPLIERS;
    /**
     * These stay null when Roaring is absent; only the getters below guard against that.
     */
    public static ForgeConfigSpec.IntValue MAX_SUMMONED_KNIGHTS;
    public static ForgeConfigSpec.IntValue MAX_SUMMONED_SHADES;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Every option lives under the "lightweight" section, which the final pop closes.
        builder.push("lightweight");

        ENABLE_UNSTABLE_CONTENT = builder
                .comment("Enables The Broken Script, Unstable spells, items, structures and related mechanics.",
                        "Restart the game/server after changing this option.")
                .define("enableUnstableContent", true);
        ENABLE_MIRRORING_SPELL = builder
                .comment("Enables the Mirroring spell and its creative-tab scroll.",
                        "Restart the game/server after changing this option.")
                .define("enableMirroringSpell", true);
        // The list may be empty, and the validator checks each element when the file is loaded.
        SCHOOL_MULTIPLIERS = builder
                .comment("Power and resistance multiplier for any Iron's Spellbooks school.",
                        "School power controls spell damage, range, duration and other spell-specific scaling.",
                        "Values below 1.0 weaken a school: 0.5 = 50%, 0.25 = 25%, and 0.0 = no scaling power.",
                        "Format: modid:school=multiplier. Examples:",
                        "bielgg_spells:shadow=0.5",
                        "bielgg_spells:unstable=1.0",
                        "irons_spellbooks:fire=1.25")
                .defineListAllowEmpty("schoolMultipliers",
                        List.of("bielgg_spells:shadow=1.0", "bielgg_spells:unstable=1.0"),
                        LightweightConfig::isValidMultiplierEntry);
        SPELL_MULTIPLIERS = builder
                .comment("Individual power multiplier for BielGG's Spells.",
                        "This is combined with the spell's school multiplier and Iron's native power_multiplier.",
                        "Values below 1.0 nerf one spell without weakening its entire school.",
                        "Format: bielgg_spells:spell_name=multiplier.")
                .defineListAllowEmpty("spellMultipliers", defaultSpellMultipliers(),
                        LightweightConfig::isValidMultiplierEntry);
        // This is evaluated once at class initialization, so whether the roaring subsection exists
        // depends on the mods loaded at that moment.
        if (ModList.get().isLoaded("roaring")) {
            builder.push("roaring");
            MAX_SUMMONED_KNIGHTS = builder
                    .comment("Maximum number of Summoned Knights a player may have loaded at once.",
                            "The oldest summons are removed first when this limit is exceeded. 0 disables them.")
                    .defineInRange("maxSummonedKnights", 5, 0, 1000);
            MAX_SUMMONED_SHADES = builder
                    .comment("Maximum number of Summoned Shades a player may have loaded at once.",
                            "The oldest summons are removed first when this limit is exceeded. 0 disables them.")
                    .defineInRange("maxSummonedShades", 20, 0, 1000);
            // Closes "roaring" before the outer pop, because pops must mirror pushes in reverse
            // order.
            builder.pop();
        } else {
            MAX_SUMMONED_KNIGHTS = null;
            MAX_SUMMONED_SHADES = null;
        }
        builder.pop();

        SPEC = builder.build();
    }

    private LightweightConfig() {
    }

    public static boolean unstableEnabled() {
        return ENABLE_UNSTABLE_CONTENT.get();
    }

    public static boolean mirroringEnabled() {
        return ENABLE_MIRRORING_SPELL.get();
    }

    /**
     * Returns 0 when Roaring was absent at startup; otherwise the value lies between 0 and 1000.
     */
    public static int maxSummonedKnights() {
        return MAX_SUMMONED_KNIGHTS == null ? 0 : MAX_SUMMONED_KNIGHTS.get();
    }

    public static int maxSummonedShades() {
        return MAX_SUMMONED_SHADES == null ? 0 : MAX_SUMMONED_SHADES.get();
    }

    /**
     * Builds a new map on each call with no caching, so the result follows the current config but
     * pays the parse cost every time.
     */
    public static Map<ResourceLocation, Double> schoolMultipliers() {
        return parseMultipliers(SCHOOL_MULTIPLIERS.get());
    }

    public static Map<ResourceLocation, Double> spellMultipliers() {
        return parseMultipliers(SPELL_MULTIPLIERS.get());
    }

    /**
     * A school that is unlisted, or whose entry was skipped while parsing, gets 1.0.
     */
    public static double schoolMultiplier(ResourceLocation school) {
        return schoolMultipliers().getOrDefault(school, 1.0);
    }

    /**
     * Spells outside bielgg_spells get 1.0 even if the config lists them.
     */
    public static double spellMultiplier(ResourceLocation spell) {
        if (!"bielgg_spells".equals(spell.m_135827_())) {
            return 1.0;
        }
        return spellMultipliers().getOrDefault(spell, 1.0);
    }

    /**
     * Splits at the last '=', so "bielgg_spells:shadow=0.5" gives the id bielgg_spells:shadow and
     * the value 0.5. An entry is skipped when '=' is missing, first or last, when the id part does
     * not parse, or when the number does not parse. A later duplicate overwrites an earlier one,
     * and a finite value is clamped, so 250 becomes 100.
     */
    private static Map<ResourceLocation, Double> parseMultipliers(List<? extends String> entries) {
        Map<ResourceLocation, Double> result = new LinkedHashMap<>();
        for (String entry : entries) {
            int separator = entry.lastIndexOf('=');
            if (separator <= 0 || separator == entry.length() - 1) {
                continue;
            }
            ResourceLocation id = ResourceLocation.m_135820_(entry.substring(0, separator).trim());
            if (id == null) {
                continue;
            }
            try {
                result.put(id, clamp(Double.parseDouble(entry.substring(separator + 1).trim())));
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    /**
     * Shadow spells are added only when Roaring is loaded, so a newly written default list depends
     * on the mods present.
     */
    private static List<String> defaultSpellMultipliers() {
        List<String> spells = new ArrayList<>(List.of(
                "bielgg_spells:the_final_breath=1.0",
                "bielgg_spells:death_sorrows=1.0",
                "bielgg_spells:mirroring=1.0",
                "bielgg_spells:laser_ex3=1.0",
                "bielgg_spells:glitch_projectiles=1.0",
                "bielgg_spells:file_collection=1.0",
                "bielgg_spells:earth_corruption=1.0",
                "bielgg_spells:unstable_blink=1.0",
                "bielgg_spells:unstable_bombardment=1.0",
                "bielgg_spells:multi_task=1.0"));
        if (ModList.get().isLoaded("roaring")) {
            spells.addAll(List.of(
                    "bielgg_spells:crystal_barrage=1.0",
                    "bielgg_spells:prism_rain=1.0",
                    "bielgg_spells:knife_dance=1.0",
                    "bielgg_spells:void_slash=1.0",
                    "bielgg_spells:star_shard=1.0",
                    "bielgg_spells:rapid_cut=1.0",
                    "bielgg_spells:cutting_vortex=1.0",
                    "bielgg_spells:puppeting=1.0",
                    "bielgg_spells:glint=1.0",
                    "bielgg_spells:beam_of_fear=1.0",
                    "bielgg_spells:dark_fan=1.0",
                    "bielgg_spells:shadow_control=1.0",
                    "bielgg_spells:ultra_penumbra=1.0",
                    "bielgg_spells:summon_knight=1.0",
                    "bielgg_spells:summon_shade=1.0",
                    "bielgg_spells:roaring=1.0"));
        }
        return spells;
    }

    /**
     * Rejects non-strings, a missing '=' or an empty or unparsable id, and any number that is NaN,
     * infinite or outside 0 to 100. For example, "a:b=-1" and "a:b=" both fail.
     */
    private static boolean isValidMultiplierEntry(Object value) {
        if (!(value instanceof String entry)) {
            return false;
        }
        int separator = entry.lastIndexOf('=');
        if (separator <= 0 || ResourceLocation.m_135820_(entry.substring(0, separator).trim()) == null) {
            return false;
        }
        try {
            double multiplier = Double.parseDouble(entry.substring(separator + 1).trim());
            return Double.isFinite(multiplier) && multiplier >= 0.0 && multiplier <= 100.0;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    /**
     * For example, -2 becomes 0.0 and 150 becomes 100.0.
     */
    private static double clamp(double value) {
        return Math.max(0.0, Math.min(100.0, value));
    }
}
