/*
 * Declares six entity types as RegistryObjects on the mod's shared ENTITY_TYPES register, one for
 * each summon and spell entity. Each builder runs lazily inside a supplier, starting from the
 * entity's constructor reference and a MobCategory. Each ends by passing id(...), a full
 * bielgg_spells id string, while the register key is the bare path. bootstrap has an empty body;
 * calling it loads the class so these static register calls run.
 */
package com.example.chaotic_world_content.roaring;

import com.example.chaotic_world_content.ExampleMod;
import com.example.chaotic_world_content.entity.BeamOfFearEntity;
import com.example.chaotic_world_content.entity.CuttingVortexEntity;
import com.example.chaotic_world_content.entity.PuppetCloneEntity;
import com.example.chaotic_world_content.entity.RoaringDomainEntity;
import com.example.chaotic_world_content.entity.SummonedRoaringKnightEntity;
import com.example.chaotic_world_content.entity.SummonedShadeEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.RegistryObject;

public final class RoaringEntityRegistry {
    /**
     * Registered as summon_knight. RoaringModEvents gives it the Roaring knight's attribute set,
     * and RoaringIntegrationEvents spawns it in place of a chaos-summoned knight.
     */
    public static final RegistryObject<EntityType<SummonedRoaringKnightEntity>> SUMMONED_KNIGHT =
            ExampleMod.ENTITY_TYPES.register("summon_knight",
                    () -> EntityType.Builder.<SummonedRoaringKnightEntity>m_20704_(SummonedRoaringKnightEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 2.1f)
                            .m_20702_(10)
                            .m_20712_(id("summon_knight")));

    /**
     * RoaringModEvents gives this type the shade's attribute set. RoaringIntegrationEvents cancels
     * its drops and scales its damage by its summoner's shadow spell power.
     */
    public static final RegistryObject<EntityType<SummonedShadeEntity>> SUMMONED_SHADE =
            ExampleMod.ENTITY_TYPES.register("summon_shade",
                    () -> EntityType.Builder.<SummonedShadeEntity>m_20704_(SummonedShadeEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.95f)
                            .m_20702_(10)
                            .m_20712_(id("summon_shade")));

    /**
     * The MISC types pass 0.0 for both float arguments. They also add two no-argument builder
     * calls that the monster types never use.
     */
    public static final RegistryObject<EntityType<RoaringDomainEntity>> ROARING_DOMAIN =
            ExampleMod.ENTITY_TYPES.register("roaring_domain",
                    () -> EntityType.Builder.<RoaringDomainEntity>m_20704_(RoaringDomainEntity::new, MobCategory.MISC)
                            .m_20699_(0.0f, 0.0f)
                            .m_20716_()
                            .m_20698_()
                            .m_20712_(id("roaring_domain")));

    /**
     * Same pattern as the domain, plus an integer argument of 10 and a trailing call with 1. The
     * beam below uses 12 instead of 10.
     */
    public static final RegistryObject<EntityType<CuttingVortexEntity>> CUTTING_VORTEX =
            ExampleMod.ENTITY_TYPES.register("cutting_vortex",
                    () -> EntityType.Builder.<CuttingVortexEntity>m_20704_(CuttingVortexEntity::new, MobCategory.MISC)
                            .m_20699_(0.0f, 0.0f)
                            .m_20702_(10)
                            .m_20717_(1)
                            .m_20716_()
                            .m_20698_()
                            .m_20712_(id("cutting_vortex")));

    /**
     * BeamOfFearEvents finds instances of this type by owner and cancels them when that owner
     * starts another cast.
     */
    public static final RegistryObject<EntityType<BeamOfFearEntity>> BEAM_OF_FEAR =
            ExampleMod.ENTITY_TYPES.register("beam_of_fear",
                    () -> EntityType.Builder.<BeamOfFearEntity>m_20704_(BeamOfFearEntity::new, MobCategory.MISC)
                            .m_20699_(0.0f, 0.0f)
                            .m_20702_(12)
                            .m_20717_(1)
                            .m_20716_()
                            .m_20698_()
                            .m_20712_(id("beam_of_fear")));

    /**
     * Monster category like the knight and the shade, yet RoaringModEvents gives it the shade's
     * attribute set rather than one of its own.
     */
    public static final RegistryObject<EntityType<PuppetCloneEntity>> PUPPET_CLONE =
            ExampleMod.ENTITY_TYPES.register("puppet_clone",
                    () -> EntityType.Builder.<PuppetCloneEntity>m_20704_(PuppetCloneEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.95f)
                            .m_20702_(12)
                            .m_20717_(1)
                            .m_20712_(id("puppet_clone")));

    private RoaringEntityRegistry() {
    }

    public static void bootstrap() {
        // Touches the static fields so the RegistryObjects register during mod loading.
    }

    /**
     * Returns the namespace:path string that each builder's final call receives. The namespace is
     * bielgg_spells for every type.
     */
    private static String id(String path) {
        return new ResourceLocation("bielgg_spells", path).toString();
    }
}
