/*
 * Caps how many knight or shade summons one owner keeps in a level, removing the ones that have
 * lived the most ticks first. Each public method scans every entity in the level, keeps those
 * whose summoner id equals ownerId, and passes them to trimOldest. ownerId must not be null,
 * because equals is called on it.
 */
package com.example.chaotic_world_content.roaring;

import com.example.chaotic_world_content.entity.SummonedRoaringKnightEntity;
import com.example.chaotic_world_content.entity.SummonedShadeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public final class SummonLimits {
   private SummonLimits() {
   }

   public static void trimKnights(ServerLevel level, UUID ownerId, int limit) {
      List<SummonedRoaringKnightEntity> owned = new ArrayList<>();
      for (Entity entity : level.m_8583_()) {
         if (entity instanceof SummonedRoaringKnightEntity knight && ownerId.equals(knight.getSummonerId())) {
            owned.add(knight);
         }
      }
      trimOldest(owned, limit);
   }

   public static void trimShades(ServerLevel level, UUID ownerId, int limit) {
      List<SummonedShadeEntity> owned = new ArrayList<>();
      for (Entity entity : level.m_8583_()) {
         if (entity instanceof SummonedShadeEntity shade && ownerId.equals(shade.getSummonerId())) {
            owned.add(shade);
         }
      }
      trimOldest(owned, limit);
   }

   private static <T extends Entity> void trimOldest(List<T> summons, int limit) {
      // A negative limit counts as zero, so every matching summon is removed.
      int safeLimit = Math.max(0, limit);
      if (summons.size() <= safeLimit) {
         return;
      }
      // Highest tick count first, so the oldest summons are discarded
      summons.sort((first, second) -> Integer.compare(second.f_19797_, first.f_19797_));
      // The count removed is size minus limit. For example, 5 summons with a limit of 3 removes
      // indices 0 and 1, the two with the highest tick counts, through m_146870_.
      for (int i = 0; i < summons.size() - safeLimit; i++) {
         summons.get(i).m_146870_();
      }
   }
}
