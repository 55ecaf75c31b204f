/*
 * Gives the full Roaring Knight armor set a rechargeable guard and reduces dark damage per piece
 * worn. While the full set is on, the chestplate gains one charge per living tick up to 600. When
 * the first attack or hurt event arrives at full charge, the hit is cancelled, the charge goes to
 * zero, and activateGuard applies the shaded effect for 100 ticks. That end tick is stored in
 * persistent data, and while it is stored the player shows smoke and does not charge. When the
 * time passes or the effect is gone, the key is cleared and an implosion plays.
 */
package com.example.chaotic_world_content.roaring.armor;

import com.example.chaotic_world_content.spells.network.NetworkHandler;
import com.example.chaotic_world_content.spells.network.PacketGuardParticles;

import java.util.Optional;

import net.mcreator.roaring.init.RoaringModParticleTypes;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

public class RoaringKnightArmorEvents {
   /**
    * isRoaringDarkDamage compares the source's damage type against this key.
    */
   private static final ResourceKey<DamageType> ROARING_DARK_DAMAGE = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("roaring", "dark"));
   private static final ResourceLocation GUARD_ACTIVATE_SOUND = new ResourceLocation("roaring", "entity.knight.summon_blade");
   private static final ResourceLocation GUARD_END_SOUND = new ResourceLocation("roaring", "item.roaring_blade.strong_shoot");
   private static final ResourceLocation GUARD_READY_SOUND = new ResourceLocation("roaring", "item.pie.heal");
   /**
    * Length of the shaded effect in ticks, also used to compute the stored end tick.
    */
   private static final int SHADED_DURATION_TICKS = 100;

   /**
    * HIGHEST priority lets the guard cancel the attack before listeners at lower priority handle
    * it.
    */
   @SubscribeEvent(priority = EventPriority.HIGHEST)
   public static void onLivingAttack(LivingAttackEvent event) {
      if (!(event.getEntity() instanceof Player player) || player.m_9236_().m_5776_()) {
         return;
      }
      // No guard can fire while a previous one is still active, which is true while the end-tick
      // key is stored.
      if (!RoaringKnightArmorItem.hasFullSet(player) || hasGuardShaded(player)) {
         return;
      }
      ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
      // At one charge per player tick, 600 is the full-set wearing time needed before the next
      // guard.
      if (chest.m_41720_() instanceof RoaringKnightArmorItem && RoaringKnightArmorItem.getGuardCharge(chest) >= 600) {
         event.setCanceled(true);
         RoaringKnightArmorItem.setGuardCharge(chest, 0);
         activateGuard(player);
      }
   }

   @SubscribeEvent
   public static void onLivingHurt(LivingHurtEvent event) {
      LivingEntity entity = event.getEntity();
      // The guard is tried here again; if it fires, the hit is cancelled and no dark reduction is
      // applied.
      if (tryConsumeGuard(event)) {
         return;
      }
      if (!isRoaringDarkDamage(event.getSource())) {
         return;
      }
      float reduction = darkReduction(entity);
      if (reduction > 0.0F) {
         // Reduction is the sum over matching pieces, capped at 0.95. A full set gives 0.35 + 0.6
         // + 0.45 + 0.35 = 1.75, capped to 0.95, so 20 dark damage becomes 1.0, while a chestplate
         // alone turns 20 into 8.
         event.setAmount(event.getAmount() * (1.0F - Math.min(0.95F, reduction)));
      }
   }

   @SubscribeEvent
   public static void onLivingTick(LivingEvent.LivingTickEvent event) {
      LivingEntity entity = event.getEntity();
      if (entity.m_9236_().m_5776_() || !(entity.m_9236_() instanceof ServerLevel serverLevel)) {
         return;
      }
      // A missing key reads as 0, which means no guard is active.
      long endTick = entity.getPersistentData().m_128454_("RoaringKnightGuardEffectEnd");
      // The handler always returns true, so charging is skipped for the whole active period,
      // including the tick on which it ends.
      if (endTick > 0L && handleActiveGuardEffect(serverLevel, entity, endTick)) {
         return;
      }
      if (entity instanceof Player player) {
         chargeGuard(serverLevel, player);
      }
   }

   private static boolean handleActiveGuardEffect(ServerLevel serverLevel, LivingEntity entity, long endTick) {
      MobEffect shaded = getShadedEffect();
      long now = serverLevel.m_46467_();
      // The effect ends when the time is reached, when the shaded effect is not registered, or
      // when the entity no longer has it.
      if (now >= endTick || shaded == null || !entity.m_21023_(shaded)) {
         entity.getPersistentData().m_128473_("RoaringKnightGuardEffectEnd");
         spawnGuardImplosion(serverLevel, entity);
         playRoaringSound(serverLevel, entity, GUARD_END_SOUND, 1.25F, 1.0F);
         return true;
      }
      // Keeps a light smoke trail on every other tick while the guard lasts.
      if (entity.f_19797_ % 2 == 0) {
         sendGuardParticles(serverLevel, entity, RoaringModParticleTypes.FOUNTAINSMOKE.get(), entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.55, entity.m_20189_(), 4, entity.m_20205_() * 0.45, entity.m_20206_() * 0.35, entity.m_20205_() * 0.45, 0.015);
      }
      return true;
   }

   private static void chargeGuard(ServerLevel level, Player player) {
      ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
      if (!(chest.m_41720_() instanceof RoaringKnightArmorItem)) {
         return;
      }
      boolean fullSet = RoaringKnightArmorItem.hasFullSet(player);
      // The full-set flag is written to the chestplate's tag on every tick before the charge
      // checks, so it stays current even at full charge.
      chest.m_41784_().m_128379_("RoaringKnightWasFullSet", fullSet);
      int oldCharge = RoaringKnightArmorItem.getGuardCharge(chest);
      // Without the full set the charge stops growing but is not reset.
      if (!fullSet || oldCharge >= 600) {
         return;
      }
      int newCharge = oldCharge + 1;
      RoaringKnightArmorItem.setGuardCharge(chest, newCharge);
      // The ready sound plays only once, on the tick the charge reaches 600.
      if (newCharge >= 600) {
         playRoaringSound(level, player, GUARD_READY_SOUND, 1.0F, 1.0F);
      }
   }

   private static boolean tryConsumeGuard(LivingHurtEvent event) {
      if (!(event.getEntity() instanceof Player player) || player.m_9236_().m_5776_()) {
         return false;
      }
      if (!RoaringKnightArmorItem.hasFullSet(player) || hasGuardShaded(player)) {
         return false;
      }
      ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
      if (!(chest.m_41720_() instanceof RoaringKnightArmorItem) || RoaringKnightArmorItem.getGuardCharge(chest) < 600) {
         return false;
      }
      event.setCanceled(true);
      // The amount is also zeroed, so any listener that still sees the cancelled event finds no
      // damage.
      event.setAmount(0.0F);
      RoaringKnightArmorItem.setGuardCharge(chest, 0);
      activateGuard(player);
      return true;
   }

   private static void activateGuard(Player player) {
      MobEffect shaded = getShadedEffect();
      if (shaded != null) {
         player.m_7292_(new MobEffectInstance(shaded, SHADED_DURATION_TICKS, 0, false, false, true));
         // The end tick is the current game time plus 100. If the effect is not registered, no key
         // is stored and the guard can fire again as soon as it has recharged.
         player.getPersistentData().m_128356_("RoaringKnightGuardEffectEnd", player.m_9236_().m_46467_() + SHADED_DURATION_TICKS);
      }
      if (player.m_9236_() instanceof ServerLevel serverLevel) {
         spawnGuardExplosion(serverLevel, player);
         playRoaringSound(serverLevel, player, GUARD_ACTIVATE_SOUND, 1.3F, 1.0F);
      }
   }

   private static boolean hasGuardShaded(LivingEntity entity) {
      return entity.getPersistentData().m_128454_("RoaringKnightGuardEffectEnd") > 0L;
   }

   private static MobEffect getShadedEffect() {
      return ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("roaring", "shaded"));
   }

   private static boolean isRoaringDarkDamage(DamageSource source) {
      Optional<ResourceKey<DamageType>> key = source.m_269150_().m_203543_();
      // A source counts as dark damage if its registry key matches, or if the m_19385_ id is
      // either of two strings, so both keyed and id-only sources are reduced.
      return key.map(resourceKey -> resourceKey.equals(ROARING_DARK_DAMAGE)).orElse(false)
              || "dark".equals(source.m_19385_())
              || "roaring.dark".equals(source.m_19385_());
   }

   private static float darkReduction(LivingEntity entity) {
      float reduction = 0.0F;
      reduction += darkReduction(entity.m_6844_(EquipmentSlot.HEAD), ArmorItem.Type.HELMET);
      reduction += darkReduction(entity.m_6844_(EquipmentSlot.CHEST), ArmorItem.Type.CHESTPLATE);
      reduction += darkReduction(entity.m_6844_(EquipmentSlot.LEGS), ArmorItem.Type.LEGGINGS);
      reduction += darkReduction(entity.m_6844_(EquipmentSlot.FEET), ArmorItem.Type.BOOTS);
      return reduction;
   }

   /**
    * A piece counts only when its armor type matches the slot it was read from.
    */
   private static float darkReduction(ItemStack stack, ArmorItem.Type expectedType) {
      if (stack.m_41720_() instanceof RoaringKnightArmorItem armor && armor.m_266204_() == expectedType) {
         return switch (expectedType) {
            case HELMET -> 0.35F;
            case CHESTPLATE -> 0.6F;
            case LEGGINGS -> 0.45F;
            case BOOTS -> 0.35F;
         };
      }
      return 0.0F;
   }

   private static void spawnGuardExplosion(ServerLevel level, LivingEntity entity) {
      // Two bursts are centered at half the entity's height: 90 fountain smoke particles spread
      // over 1.4 times its width, and 45 shade smoke particles in a tighter spread.
      sendGuardParticles(level, entity, RoaringModParticleTypes.FOUNTAINSMOKE.get(), entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(), 90, entity.m_20205_() * 1.4, entity.m_20206_() * 0.75, entity.m_20205_() * 1.4, 0.14);
      sendGuardParticles(level, entity, RoaringModParticleTypes.SHADE_SMOKE.get(), entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(), 45, entity.m_20205_() * 0.75, entity.m_20206_() * 0.55, entity.m_20205_() * 0.75, 0.08);
   }

   private static void spawnGuardImplosion(ServerLevel level, LivingEntity entity) {
      double centerX = entity.m_20185_();
      double centerY = entity.m_20186_() + entity.m_20206_() * 0.5;
      double centerZ = entity.m_20189_();
      // Ring of particles drawn inwards towards the entity's center
      for (int i = 0; i < 48; i++) {
         // 48 evenly spaced angles, 7.5 degrees apart, with a random radius between 1.2 and 1.9.
         double angle = Math.PI * 2.0 * i / 48.0;
         double radius = 1.2 + level.f_46441_.m_188500_() * 0.7;
         double px = centerX + Math.cos(angle) * radius;
         double py = centerY + (level.f_46441_.m_188500_() - 0.5) * entity.m_20206_();
         double pz = centerZ + Math.sin(angle) * radius;
         // With a count of 0, the offsets act as a velocity scaled by the speed of 1.0, so each
         // particle moves toward the center at 0.12 of its offset.
         sendGuardParticles(level, entity, RoaringModParticleTypes.FOUNTAINSMOKE.get(), px, py, pz, 0, (centerX - px) * 0.12, (centerY - py) * 0.12, (centerZ - pz) * 0.12, 1.0);
      }
   }

   /**
    * The guarded player receives every burst through the mod packet whatever the distance, while
    * other viewers, or all viewers when the source is not a player, get the vanilla packet only
    * when the m_20275_ value is at most 4096.
    */
   private static void sendGuardParticles(ServerLevel level, LivingEntity source, ParticleOptions particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
      for (ServerPlayer viewer : level.m_6907_()) {
         // The guarded player gets the particles through the mod's own packet
         if (source instanceof Player && viewer.m_20148_().equals(source.m_20148_())) {
            ResourceLocation particleId = ForgeRegistries.PARTICLE_TYPES.getKey(particle.m_6012_());
            if (particleId != null) {
               NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> viewer), new PacketGuardParticles(particleId, x, y, z, count, xDist, yDist, zDist, speed));
            }
         } else if (viewer.m_20275_(x, y, z) <= 4096.0) {
            viewer.f_8906_.m_9829_(new ClientboundLevelParticlesPacket(particle, false, x, y, z, (float) xDist, (float) yDist, (float) zDist, (float) speed, count));
         }
      }
   }

   private static void playRoaringSound(ServerLevel level, LivingEntity entity, ResourceLocation soundId, float volume, float pitch) {
      // The sound is played at the entity's position in the PLAYERS category.
      level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvent.m_262824_(soundId), SoundSource.PLAYERS, volume, pitch);
   }
}
