/*
 * Registers the Broken Script boss content under ExampleMod's mod id. Five entity types and a
 * particle go on ExampleMod's shared registers, while a spawn egg, a placeholder item and three
 * sounds go on this class's two registers. The static fields add their entries when the class
 * loads, so the class must load before any of these registers are attached to the mod bus;
 * register then attaches only the two registers owned here. Other code reaches each entry through
 * its RegistryObject, whose get only works once registration has run.
 */
package com.example.chaotic_world_content.brokenscript;

import com.example.chaotic_world_content.ExampleMod;
import com.example.chaotic_world_content.brokenscript.entity.BrokenScriptEntity;
import com.example.chaotic_world_content.brokenscript.entity.BrokenScriptIntroEntity;
import com.example.chaotic_world_content.brokenscript.entity.BrokenScriptPhase2Entity;
import com.example.chaotic_world_content.brokenscript.entity.BrokenScriptWeakPointEntity;
import com.example.chaotic_world_content.brokenscript.entity.CorruptedCloneEntity;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The Broken Script boss content. Entity types and the particle go on ExampleMod's registers, so
 * its attribute creation sees them; items and sounds have their own.
 */
public final class BrokenScriptRegistry {
    /**
     * Owned by this class, so these two reach the mod bus only through register.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ExampleMod.MODID);
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, ExampleMod.MODID);

    /**
     * Each entity type is built from its constructor reference and the full namespaced id string
     * that id returns; the three humanoid monsters share a 0.6 by 1.95 size.
     */
    public static final RegistryObject<EntityType<BrokenScriptEntity>> BROKEN_SCRIPT =
            ExampleMod.ENTITY_TYPES.register("broken_script",
                    () -> EntityType.Builder.<BrokenScriptEntity>m_20704_(BrokenScriptEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.95f)
                            .m_20712_(id("broken_script")));

    public static final RegistryObject<EntityType<BrokenScriptPhase2Entity>> BROKEN_SCRIPT_PHASE_TWO =
            ExampleMod.ENTITY_TYPES.register("broken_script_phase_two",
                    () -> EntityType.Builder.<BrokenScriptPhase2Entity>m_20704_(BrokenScriptPhase2Entity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.95f)
                            .m_20712_(id("broken_script_phase_two")));

    /**
     * The weak point is a smaller 0.8 by 0.8 box.
     */
    public static final RegistryObject<EntityType<BrokenScriptWeakPointEntity>> BROKEN_SCRIPT_WEAK_POINT =
            ExampleMod.ENTITY_TYPES.register("broken_script_weak_point",
                    () -> EntityType.Builder.<BrokenScriptWeakPointEntity>m_20704_(BrokenScriptWeakPointEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.8f, 0.8f)
                            .m_20712_(id("broken_script_weak_point")));

    /**
     * Phase one spawns its clones through this type.
     */
    public static final RegistryObject<EntityType<CorruptedCloneEntity>> CORRUPTED_CLONE =
            ExampleMod.ENTITY_TYPES.register("corrupted_clone",
                    () -> EntityType.Builder.<CorruptedCloneEntity>m_20704_(CorruptedCloneEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.95f)
                            .m_20712_(id("corrupted_clone")));

    /**
     * The intro is a zero-sized MISC entity rather than a monster, since it only waits and then
     * spawns the boss.
     */
    public static final RegistryObject<EntityType<BrokenScriptIntroEntity>> BROKEN_SCRIPT_INTRO =
            ExampleMod.ENTITY_TYPES.register("broken_script_intro",
                    () -> EntityType.Builder.<BrokenScriptIntroEntity>m_20704_(BrokenScriptIntroEntity::new, MobCategory.MISC)
                            .m_20699_(0.0f, 0.0f)
                            .m_20712_(id("broken_script_intro")));

    /**
     * The egg receives the BROKEN_SCRIPT RegistryObject itself, not its value, so the entity type
     * is resolved only when the egg needs it; its colours are black and magenta.
     */
    public static final RegistryObject<Item> BROKEN_SCRIPT_SPAWN_EGG = ITEMS.register("broken_script_spawn_egg",
            () -> new ForgeSpawnEggItem(BROKEN_SCRIPT, 0x000000, 0xFF00FF, new Item.Properties()));
    /**
     * A plain item with default properties, registered under the name missing.
     */
    public static final RegistryObject<Item> MISSING_ITEM = ITEMS.register("missing", () -> new Item(new Item.Properties()));

    /**
     * Each sound's registry name and its event id are the same modid:name pair, both built by
     * sound.
     */
    public static final RegistryObject<SoundEvent> GLITCH_TELEPORT = sound("glitch_teleport");
    public static final RegistryObject<SoundEvent> MISSING_ERROR = sound("missing_error");
    public static final RegistryObject<SoundEvent> SHARD_STORM_CAST = sound("shard_storm_cast");

    /**
     * The false argument is SimpleParticleType's override-limiter flag.
     */
    public static final RegistryObject<SimpleParticleType> GLITCH_PARTICLE =
            ExampleMod.PARTICLE_TYPES.register("glitch", () -> new SimpleParticleType(false));

    private BrokenScriptRegistry() {
    }

    /**
     * The entity types and particle ride on ExampleMod's registers; loading this class before they
     * fire is what adds them.
     */
    public static void register(IEventBus modBus) {
        // Only items and sounds are attached here; the entity types and particle go with
        // ExampleMod's own registers.
        ITEMS.register(modBus);
        SOUNDS.register(modBus);
    }

    /**
     * Uses the same name for the registry entry and for the sound event's id, so the two cannot
     * drift apart.
     */
    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation(ExampleMod.MODID, name)));
    }

    /**
     * Returns the id as text, such as modid:broken_script, which is the form the entity builder
     * takes.
     */
    private static String id(String path) {
        return new ResourceLocation(ExampleMod.MODID, path).toString();
    }
}
