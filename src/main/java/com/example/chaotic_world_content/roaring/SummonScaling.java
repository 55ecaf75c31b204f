/*
 * Derives summon stat multipliers from LightweightConfig. The health multipliers are the shadow
 * school multiplier times the spell's own multiplier, while the damage multipliers use only the
 * spell multiplier. For example, a school value of 1.5 and a knight spell value of 2.0 give knight
 * health 3.0 and knight damage 2.0.
 */
package com.example.chaotic_world_content.roaring;

import com.example.chaotic_world_content.config.LightweightConfig;

import net.minecraft.resources.ResourceLocation;

public final class SummonScaling {
   private static final ResourceLocation SHADOW = new ResourceLocation("bielgg_spells", "shadow");
   private static final ResourceLocation SUMMON_KNIGHT = new ResourceLocation("bielgg_spells", "summon_knight");
   private static final ResourceLocation SUMMON_SHADE = new ResourceLocation("bielgg_spells", "summon_shade");

   private SummonScaling() {
   }

   public static double shadowMultiplier() {
      return LightweightConfig.schoolMultiplier(SHADOW);
   }

   public static double knightHealthMultiplier() {
      return shadowMultiplier() * LightweightConfig.spellMultiplier(SUMMON_KNIGHT);
   }

   public static double shadeHealthMultiplier() {
      return shadowMultiplier() * LightweightConfig.spellMultiplier(SUMMON_SHADE);
   }

   /**
    * The school multiplier is left out of damage on purpose, matching the shadeDamageMultiplier
    * pair below.
    */
   public static double knightDamageMultiplier() {
      return LightweightConfig.spellMultiplier(SUMMON_KNIGHT);
   }

   public static double shadeDamageMultiplier() {
      return LightweightConfig.spellMultiplier(SUMMON_SHADE);
   }
}
