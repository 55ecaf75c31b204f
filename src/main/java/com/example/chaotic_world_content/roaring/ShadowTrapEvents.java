/*
 * Turns blocks into a shadow block as timed traps that damage living entities touching them, then
 * gives each block back the state it had before. markTrap records a Trap in the shared static
 * table, keyed by dimension and then by position, and swaps the block. onLivingTick looks up the
 * positions around each living entity in that table and deals the trap's damage. onLevelTick drops
 * expired entries at the end of each server level tick, and onServerStopping restores every entry
 * and empties the table.
 */
package com.example.chaotic_world_content.roaring;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ShadowTrapEvents {
   /**
    * Damage type that shadowDamage resolves through the level's registry, so damage from a living
    * caster is attributed to that caster.
    */
   private static final ResourceKey<DamageType> SHADOW_DAMAGE = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("bielgg_spells", "shadow_magic"));
   /**
    * Traps are keyed per dimension, then by immutable block position; entries are removed by the
    * level tick once they expire, or all when the server stops.
    */
   private static final Map<ResourceKey<Level>, Map<BlockPos, Trap>> TRAPS = new HashMap<>();

   /**
    * Does nothing if the shadow block is not registered or the current state fails the m_60795_
    * check. Marking a position again replaces its caster, damage and expiry but keeps the first
    * original state. For example, a mark at game time 1000 lasting 200 expires at 1200, and a
    * second mark at 1100 for 200 moves that to 1300.
    */
   public static void markTrap(ServerLevel level, BlockPos pos, UUID casterId, float damage, int durationTicks) {
      Block shadowBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("roaring", "shadow_block"));
      if (shadowBlock == null || level.m_8055_(pos).m_60795_()) {
         return;
      }

      Map<BlockPos, Trap> levelTraps = TRAPS.computeIfAbsent(level.m_46472_(), key -> new HashMap<>());
      // The key must be an immutable copy, because a mutable position that changes after insertion
      // could no longer be found by its hash.
      BlockPos immutablePos = pos.m_7949_();
      Trap existing = levelTraps.get(immutablePos);
      // Keep the block state from before the first trap so it can be restored on expiry
      BlockState original = existing == null ? level.m_8055_(pos) : existing.original;
      levelTraps.put(immutablePos, new Trap(original, casterId, damage, level.m_46467_() + durationTicks));

      // The block is written only when it is not the shadow block already, so an overlapping mark
      // leaves it untouched.
      if (!level.m_8055_(pos).m_60713_(shadowBlock)) {
         level.m_7731_(pos, shadowBlock.m_49966_(), 3);
      }
   }

   @SubscribeEvent
   public static void onLevelTick(TickEvent.LevelTickEvent event) {
      // Runs once per tick, in the END phase, and only for server levels.
      if (event.phase != TickEvent.Phase.END || event.level.m_5776_() || !(event.level instanceof ServerLevel level)) {
         return;
      }

      Map<BlockPos, Trap> levelTraps = TRAPS.get(level.m_46472_());
      if (levelTraps == null || levelTraps.isEmpty()) {
         return;
      }

      Block shadowBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("roaring", "shadow_block"));
      Iterator<Map.Entry<BlockPos, Trap>> iterator = levelTraps.entrySet().iterator();
      while (iterator.hasNext()) {
         Map.Entry<BlockPos, Trap> entry = iterator.next();
         // An entry expires once the level time reaches expireTick, which counts as inclusive.
         if (entry.getValue().expireTick <= level.m_46467_()) {
            // The original state is put back only while the shadow block still stands, so a block
            // that was replaced in the meantime is kept. The entry is dropped in either case.
            if (shadowBlock != null && level.m_8055_(entry.getKey()).m_60713_(shadowBlock)) {
               level.m_7731_(entry.getKey(), entry.getValue().original, 3);
            }
            // Entries are removed through the iterator so the map can change during the loop
            // without a ConcurrentModificationException.
            iterator.remove();
         }
      }
   }

   @SubscribeEvent
   public static void onServerStopping(ServerStoppingEvent event) {
      // The table does not outlive the server, so every trapped block gets its original state back
      // before the levels are saved, and no trap reaches the next world.
      Block shadowBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("roaring", "shadow_block"));
      TRAPS.forEach((dimension, levelTraps) -> {
         ServerLevel level = event.getServer().m_129880_(dimension);
         levelTraps.forEach((pos, trap) -> {
            if (shadowBlock != null && level.m_8055_(pos).m_60713_(shadowBlock)) {
               level.m_7731_(pos, trap.original, 3);
            }
         });
      });
      TRAPS.clear();
   }

   @SubscribeEvent
   public static void onLivingTick(LivingEvent.LivingTickEvent event) {
      LivingEntity entity = event.getEntity();
      // Each entity checks traps only every tenth tick of its own f_19797_ counter, which keeps
      // both the lookup cost and the damage rate low.
      if (!(entity.m_9236_() instanceof ServerLevel level) || entity.f_19797_ % 10 != 0) {
         return;
      }

      Map<BlockPos, Trap> levelTraps = TRAPS.get(level.m_46472_());
      if (levelTraps == null || levelTraps.isEmpty()) {
         return;
      }

      // A 0.05 margin is applied to the box before its block positions are collected, so blocks
      // just outside it also count.
      AABB box = entity.m_20191_().m_82400_(0.05);
      BlockPos.m_121921_(box).forEach(pos -> {
         // Positions are made immutable with m_7949_ before the lookup so they match the keys that
         // markTrap stored.
         Trap trap = levelTraps.get(pos.m_7949_());
         // A trap never hurts its own caster.
         if (trap == null || entity.m_20148_().equals(trap.casterId)) {
            return;
         }

         // The caster is found by UUID in this level only. If no living entity has that UUID here,
         // the level's generic source from m_269425_ is used instead. Each trapped position the
         // entity covers triggers its own damage call.
         Entity caster = level.m_8791_(trap.casterId);
         if (caster instanceof LivingEntity livingCaster) {
            entity.m_6469_(shadowDamage(level, livingCaster), trap.damage);
         } else {
            entity.m_6469_(level.m_269111_().m_269425_(), trap.damage);
         }
      });
   }

   /**
    * Uses the caster as both the direct and the causing entity of the damage.
    */
   public static DamageSource shadowDamage(ServerLevel level, LivingEntity caster) {
      Holder<DamageType> holder = level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(SHADOW_DAMAGE);
      return new DamageSource(holder, caster, caster);
   }

   /**
    * expireTick is an absolute level time, not a remaining duration.
    */
   private record Trap(BlockState original, UUID casterId, float damage, long expireTick) {}
}
