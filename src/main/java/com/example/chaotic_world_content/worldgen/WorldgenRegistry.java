/*
 * Holds the deferred registration of structure types under the "bielgg_spells" namespace,
 * currently the conditional jigsaw type, whose codec is ConditionalJigsawStructure.CODEC. register
 * must be given the mod event bus during setup, or CONDITIONAL_JIGSAW never receives a value.
 */
package com.example.chaotic_world_content.worldgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class WorldgenRegistry {
    private static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
            DeferredRegister.create(Registries.f_256938_, "bielgg_spells");

    public static final RegistryObject<StructureType<ConditionalJigsawStructure>> CONDITIONAL_JIGSAW =
            STRUCTURE_TYPES.register("conditional_jigsaw", () -> () -> ConditionalJigsawStructure.CODEC);

    private WorldgenRegistry() {
    }

    public static void register(IEventBus bus) {
        STRUCTURE_TYPES.register(bus);
    }
}
