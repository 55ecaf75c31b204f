/*
 * Forge handlers that cancel casts of unavailable spells or schools, stop unstable entities from
 * joining when unstable content is off, and keep school power and resistance attributes in step
 * with the configured school multipliers. Attributes are updated when an entity joins, for each
 * player at the end of every fortieth tick count, and for every online player after this mod's
 * config reloads. Each update swaps a modifier with a fixed UUID only when its amount has changed,
 * so repeated calls do not stack.
 */
package com.example.chaotic_world_content.config;

import com.example.chaotic_world_content.compat.ContentAvailability;
import com.example.chaotic_world_content.mixin.irons_spellbooks.SchoolTypeAccessor;

import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.SchoolType;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Applies configurable Iron's school multipliers to entity attributes and blocks unavailable spells and entities. */
public final class SchoolMultiplierEvents {
    private static final String MODIFIER_NAME = "BielGG Spells school base multiplier";

    private SchoolMultiplierEvents() {
    }

    /**
     * The spell check runs first and returns after cancelling; if the spell id does not parse,
     * only the school is checked.
     */
    @SubscribeEvent
    public static void onSpellPreCast(SpellPreCastEvent event) {
        ResourceLocation spell = ResourceLocation.m_135820_(event.getSpellId());
        if (spell != null && !ContentAvailability.isSpellAvailable(spell)) {
            event.setCanceled(true);
            return;
        }
        if (!ContentAvailability.isSchoolAvailable(event.getSchoolType().getId())) {
            event.setCanceled(true);
        }
    }

    /**
     * Every living entity gets its attribute modifiers here, and the entity type check runs
     * separately afterwards.
     */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof LivingEntity living) {
            apply(living);
        }

        ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        if (type != null
                && ContentAvailability.isUnstableEntity(type)
                && !ContentAvailability.unstableEnabled()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs only in the END phase, so it fires once per tick rather than twice, and only when
        // the counter is a multiple of 40.
        if (event.phase != TickEvent.Phase.END || event.player.f_19797_ % 40 != 0) return;
        apply(event.player);
    }

    /**
     * Reacts only to this mod's LightweightConfig spec, skips when no server is running, and
     * queues the update on the server with execute.
     */
    public static void onConfigReloaded(ModConfigEvent.Reloading event) {
        ModConfig config = event.getConfig();
        if ("bielgg_spells".equals(config.getModId())
                && (config.getSpec() == LightweightConfig.SPEC)) {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server != null) {
                server.execute(() -> server.m_6846_().m_11314_().forEach(SchoolMultiplierEvents::apply));
            }
        }
    }

    /**
     * Goes through every registered school, and a school without a config entry gets 1.0, which
     * removes any earlier modifier. For example, shadow=0.5 gives every entity a power modifier of
     * -0.5 and gives players a resistance modifier of -0.5.
     */
    private static void apply(LivingEntity entity) {
        Map<ResourceLocation, Double> configured = LightweightConfig.schoolMultipliers();
        for (SchoolType school : SchoolRegistry.REGISTRY.get()) {
            double multiplier = configured.getOrDefault(school.getId(), 1.0);

            SchoolTypeAccessor accessor = (SchoolTypeAccessor) school;
            update(entity, accessor.bielggSpells$getPowerAttribute().get(), school.getId(), "power", multiplier);

            // Only players get the resistance multiplier; other entities keep their default resistance.
            double resistanceMultiplier = entity instanceof Player ? multiplier : 1.0;
            update(entity, accessor.bielggSpells$getResistanceAttribute().get(), school.getId(), "resistance",
                    resistanceMultiplier);
        }
    }

    /**
     * The UUID comes from "bielgg_spells:<school>:<kind>", so each call finds the same modifier
     * again. A multiplier of 1.25 gives an amount of 0.25, and MULTIPLY_TOTAL scales the total by
     * 1.25.
     */
    private static void update(LivingEntity entity, Attribute attribute, ResourceLocation school, String kind,
            double multiplier) {
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance == null) return;

        UUID id = UUID.nameUUIDFromBytes(("bielgg_spells:" + school + ":" + kind)
                .getBytes(StandardCharsets.UTF_8));
        AttributeModifier current = instance.m_22111_(id);
        double amount = multiplier - 1.0;

        // An existing modifier within the tolerance is already correct, so nothing changes.
        if (current != null && Math.abs(current.m_22218_() - amount) < 0.000001) return;
        if (current != null) instance.m_22130_(current);
        // A multiplier of 1.0 leaves no modifier at all rather than a zero one.
        if (Math.abs(amount) > 0.000001) {
            instance.m_22118_(new AttributeModifier(id, MODIFIER_NAME, amount,
                    AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }
}
