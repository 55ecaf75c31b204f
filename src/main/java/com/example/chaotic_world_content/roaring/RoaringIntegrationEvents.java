/*
 * Forge handlers that tie the roaring mod's knights, shades, blade and shaded effect into this
 * mod's summon and shadow magic systems. On join, a chaos-summoned intro knight is parked in
 * PENDING_SUMMONS; the real knight that later joins at the same block is cancelled and replaced by
 * a SummonedRoaringKnightEntity with scaled health. Other knights get a health boost, either one
 * noted in PENDING_BOSS_HEALTHS or one computed from the nearest player. Damage handlers zero harm
 * to players under the shaded effect, cut dark damage for mantle wearers, and scale summon, prism
 * and blade damage by shadow spell power.
 */
package com.example.chaotic_world_content.roaring;

import com.example.chaotic_world_content.config.LightweightConfig;
import com.example.chaotic_world_content.entity.SummonedRoaringKnightEntity;
import com.example.chaotic_world_content.entity.SummonedShadeEntity;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

public class RoaringIntegrationEvents {

    // Health boosts noted when an intro knight joins, picked up by the knight that joins at the same position
    private static final Map<BlockPos, Float> PENDING_BOSS_HEALTHS = new HashMap<>();
    /**
     * Chaos-summoned intro knights, keyed by the intro's UUID string, waiting for the real knight
     * that replaces them at the intro's block position (kept as ChaosSummonPos).
     */
    private static final Map<String, CompoundTag> PENDING_SUMMONS = new HashMap<>();
    /**
     * Looked up once and reused. If the effect is not registered the field stays null, so the
     * lookup is retried on each call and every shaded check is skipped.
     */
    private static MobEffect cachedShadedEffect = null;

    private static MobEffect getShadedEffect() {
        if (cachedShadedEffect == null) {
            cachedShadedEffect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("roaring", "shaded"));
        }
        return cachedShadedEffect;
     }

    /**
     * Falls back to 1.0 when the entity lacks the attribute, so a caller that multiplies by it
     * leaves the damage unchanged.
     */
    private static double getShadowSpellPowerOrDefault(LivingEntity entity) {
        return entity.m_21204_().m_22171_(ShadowMagicRegistry.SHADOW_SPELL_POWER.get())
                ? entity.m_21133_(ShadowMagicRegistry.SHADOW_SPELL_POWER.get())
                : 1.0D;
    }

     @SubscribeEvent
     public static void onEntityJoin(EntityJoinLevelEvent event) {
         // Client-side joins and non-living entities are ignored. The living binding is reused by
         // the natural boost branch below.
         if (event.getLevel().m_5776_() || !(event.getEntity() instanceof LivingEntity living)) return;

         Entity entity = event.getEntity();
         ResourceLocation loc = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
         if (loc == null) return;

         if (loc.toString().equals("roaring:roaring_knight_intro")) {
             // The intro's persistent data is copied, tagged with its packed block position and
             // stored under its UUID string. This copy carries the summoner and level read when
             // the real knight joins.
             if (entity.getPersistentData().m_128471_("ChaosSummon")) {
                 CompoundTag pending = entity.getPersistentData().m_6426_();
                 pending.m_128356_("ChaosSummonPos", entity.m_20183_().m_121878_());
                 PENDING_SUMMONS.put(entity.m_20148_().toString(), pending);
             } else {
                  Player nearest = event.getLevel().m_45930_(entity, 128.0D);
                  if (nearest != null) {
                      // The boost is half the value read from the nearest player, times 500. A
                      // value of 20 gives 10 × 500 = 5000.
                      float boost = (nearest.m_21233_() / 2.0f) * 500.0f;
                      // Keyed by block position, so two intros at the same block overwrite each
                      // other's pending boost.
                      PENDING_BOSS_HEALTHS.put(entity.m_20183_(), boost);
                  }
              }

          } else if (loc.toString().equals("roaring:roaring_knight")) {
              // A SummonedRoaringKnightEntity is never handled here, so neither a pending summon
              // nor the natural boost is applied to one.
              if (entity instanceof SummonedRoaringKnightEntity) return;

              CompoundTag data = null;
              String foundKey = null;

              // Takes the first pending summon whose intro stood at this knight's block position,
              // so a knight joining elsewhere stays a natural one.
              for (var entry : PENDING_SUMMONS.entrySet()) {
                  if (entry.getValue().m_128454_("ChaosSummonPos") != entity.m_20183_().m_121878_()) continue;
                  data = entry.getValue();
                  foundKey = entry.getKey();
                  break;
             }

             if (foundKey != null && data != null) {
                 PENDING_SUMMONS.remove(foundKey);
                 // The join is cancelled and the base knight discarded. The pending entry was
                 // removed just before, so each intro yields one summon.
                 event.setCanceled(true);
                 entity.m_146870_(); // get rid of base knight

                 if (event.getLevel() instanceof ServerLevel serverLevel) {
                     SummonedRoaringKnightEntity summon = RoaringEntityRegistry.SUMMONED_KNIGHT.get().m_20615_(serverLevel);
                      if (summon != null) {
                          // Copies position and rotation from the cancelled knight.
                          summon.m_7678_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity.m_146908_(), entity.m_146909_());
                          if (data.m_128441_("ChaosSummoner")) {
                              summon.setSummoner(data.m_128342_("ChaosSummoner"), data.m_128451_("ChaosSummonLevel"));
                          }

                          // A missing level tag reads as 0, which gives no boost, but the knight
                          // multiplier still applies.
                          int level = data.m_128451_("ChaosSummonLevel");
                          float healthBoost = level * 500.0f;
                          AttributeInstance maxHealthAttr = summon.m_21051_(Attributes.f_22276_);
                          if (maxHealthAttr != null) {
                              double naturalMaxHealth = maxHealthAttr.m_22135_();
                              // Example: a natural value of 300, level 2 and a multiplier of 1.5
                              // give (300 + 1000) × 1.5 = 1950, so the modifier adds 1650. The
                              // floor of 1.0 keeps the result positive.
                              double scaledMaxHealth = Math.max(1.0D,
                                      (naturalMaxHealth + healthBoost) * SummonScaling.knightHealthMultiplier());
                              maxHealthAttr.m_22125_(new AttributeModifier(
                                      UUID.fromString("22222222-2222-3333-4444-555555555555"),
                                      "Summon Knight Health",
                                      scaledMaxHealth - naturalMaxHealth,
                                      AttributeModifier.Operation.ADDITION
                              ));
                              // Runs after the modifier is added, so the value read back includes
                              // the boost.
                              summon.m_21153_(summon.m_21233_());
                          }

                          // The knight is in the level before trimKnights runs, so the trim sees
                          // it among the summoner's knights.
                          serverLevel.m_7967_(summon);

                          if (data.m_128441_("ChaosSummoner")) {
                              int cap = LightweightConfig.maxSummonedKnights();
                              SummonLimits.trimKnights(serverLevel, data.m_128342_("ChaosSummoner"), cap);
                          }
                      }
                  }
              } else {
                  // Natural spawn boost
                  if (living.getPersistentData().m_128471_("shadow_boost_applied")) return;
                  // The flag is set before any boost is found. A knight with neither a pending
                  // boost nor a player in range is therefore never boosted on a later join.
                  living.getPersistentData().m_128379_("shadow_boost_applied", true);

                  // Removing the entry uses up the boost noted by the intro at this block. Without
                  // one, the nearest player is checked again with the same formula.
                  Float healthBoost = PENDING_BOSS_HEALTHS.remove(entity.m_20183_());
                  if (healthBoost == null) {
                      Player nearest = event.getLevel().m_45930_(living, 128.0D);
                      if (nearest != null) {
                          healthBoost = (nearest.m_21233_() / 2.0f) * 500.0f;
                      }
                 }

                 if (healthBoost != null) {
                     AttributeInstance maxHealthAttr = living.m_21051_(Attributes.f_22276_);
                     if (maxHealthAttr != null) {
                         maxHealthAttr.m_22125_(new AttributeModifier(
                                 UUID.fromString("11111111-2222-3333-4444-555555555555"),
                                 "Shadow Knight Health Boost",
                                 healthBoost,
                                 AttributeModifier.Operation.ADDITION
                         ));
                         living.m_21153_(living.m_21233_());
                     }
                 }
             }
         }
     }
 
     @SubscribeEvent
     public static void onAttributeModifier(ItemAttributeModifierEvent event) {
         ResourceLocation itemLoc = ForgeRegistries.ITEMS.getKey(event.getItemStack().m_41720_());
        if (itemLoc == null) return;

        // In the main hand, all of the blade's modifiers are cleared and replaced with four. Two
        // are flat, 49 and −2.4 on vanilla attributes. Two are MULTIPLY_BASE, on shadow spell
        // power and shadow magic resist, so a base of 1.0 gains 0.5 and 0.2.
        if (itemLoc.toString().equals("roaring:roaring_blade_tool")) {
            if (event.getSlotType() == EquipmentSlot.MAINHAND) {
                event.clearModifiers();
                event.addModifier(Attributes.f_22281_, new AttributeModifier(
                        UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF"), "Weapon modifier", 49.0,
                        AttributeModifier.Operation.ADDITION
                ));
                event.addModifier(Attributes.f_22283_, new AttributeModifier(
                        UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3"), "Weapon modifier", -2.4,
                        AttributeModifier.Operation.ADDITION
                 ));
                 event.addModifier(ShadowMagicRegistry.SHADOW_SPELL_POWER.get(), new AttributeModifier(
                         UUID.fromString("D84C1C60-6302-4A7B-BD21-FF5A737CC34D"), "Shadow Spell Power", 0.5,
                         AttributeModifier.Operation.MULTIPLY_BASE
                 ));
                 event.addModifier(ShadowMagicRegistry.SHADOW_MAGIC_RESIST.get(), new AttributeModifier(
                         UUID.fromString("E95D2D71-7413-5B8C-CE32-006B848DD45E"), "Shadow Magic Resist", 0.2,
                         AttributeModifier.Operation.MULTIPLY_BASE
                 ));
            }
        } else if (itemLoc.toString().equals("lethality:hf_meowrasama") || itemLoc.toString().equals("lethality:hf_meowrasama_unsheathed")) {
            if (event.getSlotType() == EquipmentSlot.MAINHAND) {
                // Only this one attribute is removed and re-added with 99, so the item's other
                // modifiers stay.
                event.removeAttribute(Attributes.f_22281_);
                event.addModifier(Attributes.f_22281_, new AttributeModifier(
                        UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF"), "Weapon modifier", 99.0,
                        AttributeModifier.Operation.ADDITION
                 ));
            }
        } else if (itemLoc.toString().equals("lethality:starlight")) {
            if (event.getSlotType() == EquipmentSlot.MAINHAND) {
                // Same swap as the item above, with 19.
                event.removeAttribute(Attributes.f_22281_);
                event.addModifier(Attributes.f_22281_, new AttributeModifier(
                        UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF"), "Weapon modifier", 19.0,
                        AttributeModifier.Operation.ADDITION
                ));
            }
        }
    }

    /**
     * The attacked entity is checked, not the attacker. The hurt and damage handlers repeat the
     * shaded check, so damage is also stopped at those later stages.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent event) {
        MobEffect shadedEffect = getShadedEffect();
        if (shadedEffect != null && event.getEntity() instanceof Player player && player.m_21023_(shadedEffect)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        MobEffect shadedEffect = getShadedEffect();
        if (shadedEffect != null && event.getEntity() instanceof Player player && player.m_21023_(shadedEffect)) {
            event.setCanceled(true);
            event.setAmount(0f);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDamage(LivingDamageEvent event) {
        MobEffect shadedEffect = getShadedEffect();
        if (shadedEffect != null && event.getEntity() instanceof Player player && player.m_21023_(shadedEffect)) {
            event.setCanceled(true);
            event.setAmount(0f);
            return;
        }

        LivingEntity victim = event.getEntity();

        // Damage counts as dark when the direct source's entity type is in the roaring namespace.
        // Failing that, it counts as dark when it is a spell of the shadow school. Dark damage is
        // cut to 60%, so 10 becomes 6.
        if (hasFunctionalShadowMantle(victim) && event.getSource().m_7640_() != null) {
            boolean isDark = false;
            ResourceLocation loc = ForgeRegistries.ENTITY_TYPES.getKey(event.getSource().m_7640_().m_6095_());
            if (loc != null && loc.m_135827_().equals("roaring")) {
                isDark = true;
            } else if (event.getSource() instanceof SpellDamageSource spellSource && spellSource.spell() != null) {
                isDark = spellSource.spell().getSchoolType() == ShadowMagicRegistry.SHADOW.get();
            }

            if (isDark) {
                 event.setAmount(event.getAmount() * 0.6f);
             }
         }

         // The multipliers below stack on the amount already reduced by the mantle, in this order:
         // summon owner, prism, blade.
         if (event.getSource().m_7640_() != null) {
             Entity direct = event.getSource().m_7640_();
             ResourceLocation directLoc = ForgeRegistries.ENTITY_TYPES.getKey(direct.m_6095_());

             Entity shooter = event.getSource().m_7639_();

            if (shooter instanceof SummonedRoaringKnightEntity knightSummon) {
                Player owner = knightSummon.getSummoner();
                if (owner != null) {
                    double shadowPower = getShadowSpellPowerOrDefault(owner);
                    // Knight damage scales with its summoner's shadow spell power: power 1.5 with
                    // a multiplier of 2 turns 10 into 30. With no summoner the amount is
                    // unchanged.
                    event.setAmount(event.getAmount() * (float) (shadowPower * SummonScaling.knightDamageMultiplier()));
                }
            } else if (shooter instanceof SummonedShadeEntity shadeSummon) {
                Player owner = shadeSummon.getSummoner();
                if (owner != null) {
                    double shadowPower = getShadowSpellPowerOrDefault(owner);
                    int shadeLevel = shadeSummon.getPersistentData().m_128451_("ChaosSummonLevel");
                    // Each shade level adds 0.05 × shadowMultiplier to the power. Level 4 with
                    // multiplier 1 and power 1.0 gives 1.2, which is then multiplied by
                    // shadeDamageMultiplier.
                    shadowPower += (shadeLevel * 0.05) * SummonScaling.shadowMultiplier();
                    event.setAmount(event.getAmount() * (float) (shadowPower * SummonScaling.shadeDamageMultiplier()));
                }
            }

            // Prisms from a knight never hurt that knight's own summoner. For other living
            // shooters that are not summons, the shooter's own power is applied here, since summon
            // damage was already scaled above.
            if (directLoc != null && (directLoc.toString().equals("roaring:prism") || directLoc.toString().equals("roaring:dark_prism"))) {
                if (shooter instanceof SummonedRoaringKnightEntity knightOwner) {
                    Player owner = knightOwner.getSummoner();
                    if (owner != null && owner.m_20148_().equals(victim.m_20148_())) {
                        event.setCanceled(true);
                        return;
                    }
                }
                if (!(shooter instanceof SummonedRoaringKnightEntity) && !(shooter instanceof SummonedShadeEntity) && shooter instanceof LivingEntity livingShooter) {
                    double shadowPower = getShadowSpellPowerOrDefault(livingShooter);
                    event.setAmount(event.getAmount() * (float) shadowPower);
                }
            }

            // Hits whose direct source holds the roaring blade are multiplied by that attacker's
            // shadow spell power, which the blade's own 0.5 modifier raises.
            if (direct instanceof LivingEntity attacker) {
                ResourceLocation weaponLoc = ForgeRegistries.ITEMS.getKey(attacker.m_21205_().m_41720_());
                if (weaponLoc != null && weaponLoc.toString().equals("roaring:roaring_blade_tool")) {
                    double shadowPower = getShadowSpellPowerOrDefault(attacker);
                    event.setAmount(event.getAmount() * (float) shadowPower);
                }
            }
        }
    }

    /**
     * Only players qualify. The mantle counts in the body curio slot, or in a necklace slot when
     * the player has no body slot at all. A missing Curios handler or an unregistered mantle gives
     * false.
     */
    private static boolean hasFunctionalShadowMantle(LivingEntity entity) {
        if (!(entity instanceof Player)) return false;

        Item shadowMantle = ForgeRegistries.ITEMS.getValue(ShadowMantleCurioCompat.SHADOW_MANTLE);
        if (shadowMantle == null) return false;

        return CuriosApi.getCuriosHelper().getCuriosHandler(entity)
                .map(handler -> {
                    boolean hasBodySlot = handler.getCurios().containsKey("body");

                    List<SlotResult> results = handler.findCurios(shadowMantle);
                    return results.stream().anyMatch(result -> {
                        String slot = result.slotContext().identifier();
                        return "body".equals(slot) || (!hasBodySlot && "necklace".equals(slot));
                    });
                })
                .orElse(false);
    }

    @SubscribeEvent
    public static void onSummonDrops(LivingDropsEvent event) {
        // Summoned knights and shades drop nothing.
        if (event.getEntity() instanceof SummonedRoaringKnightEntity || event.getEntity() instanceof SummonedShadeEntity) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;

        // The flag stays while the entity is casting exactly ultra_penumbra. After that, the flag
        // is removed and the stun and shaded effects are cleared, which also ends the shaded
        // damage immunity. Entities with no magic data are cleaned up at once.
        if (entity.getPersistentData().m_128471_("casting_ultra_penumbra")) {
            MagicData magicData = MagicData.getPlayerMagicData(entity);
            if (magicData == null || !magicData.isCasting() || !magicData.getCastingSpellId().equals("bielgg_spells:ultra_penumbra")) {
                entity.getPersistentData().m_128473_("casting_ultra_penumbra");
                MobEffect stun = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("relics", "stun"));
                if (stun != null) entity.m_21195_(stun);
                MobEffect shaded = getShadedEffect();
                if (shaded != null) entity.m_21195_(shaded);
            }
        }
    }
}
