/*
 * Registers this mod's three base spells into Iron's Spells' registry and the mirror clone entity
 * type. The constructor attaches the spell register and two listeners to the mod event bus: one
 * supplies the clone's attributes and the other queues NetworkHandler.register during common
 * setup. The clone type is added to ExampleMod.ENTITY_TYPES, which this constructor does not
 * attach to the bus.
 */
package com.example.chaotic_world_content.spells;

import com.example.chaotic_world_content.ExampleMod;
import com.example.chaotic_world_content.spells.entity.MirrorCloneEntity;
import com.example.chaotic_world_content.spells.network.NetworkHandler;
import com.example.chaotic_world_content.spells.spells.DeathSorrowsSpell;
import com.example.chaotic_world_content.spells.spells.MirroringSpell;
import com.example.chaotic_world_content.spells.spells.TheFinalBreathSpell;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * The three base spells, the mirror clone and the network channel, attached to the mod bus on
 * construction.
 */
public class SpellsModule {
    /**
     * Spells register under ExampleMod.MODID into the library's spell registry key, so their ids
     * take the mod's namespace.
     */
    public static final DeferredRegister<AbstractSpell> SPELLS = DeferredRegister.create(SpellRegistry.SPELL_REGISTRY_KEY, ExampleMod.MODID);

    public static final RegistryObject<AbstractSpell> THE_FINAL_BREATH = SPELLS.register("the_final_breath", TheFinalBreathSpell::new);
    public static final RegistryObject<AbstractSpell> DEATH_SORROWS = SPELLS.register("death_sorrows", DeathSorrowsSpell::new);
    public static final RegistryObject<AbstractSpell> MIRRORING = SPELLS.register("mirroring", MirroringSpell::new);

    /**
     * Registered on ExampleMod.ENTITY_TYPES, not on SPELLS, so it depends on that register being
     * attached to the bus, which this constructor does not do.
     */
    public static final RegistryObject<EntityType<MirrorCloneEntity>> MIRROR_CLONE = ExampleMod.ENTITY_TYPES.register("mirror_clone",
            () -> EntityType.Builder.<MirrorCloneEntity>m_20704_(MirrorCloneEntity::new, MobCategory.MISC)
                    .m_20699_(0.6f, 1.8f)
                    .m_20712_("bielgg_spells:mirror_clone"));

    public SpellsModule() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Has to happen before the registry events fire, which is why it is done while the module
        // is constructed.
        SPELLS.register(modBus);
        modBus.addListener(this::registerAttributes);
        modBus.addListener(this::commonSetup);
    }

    private void registerAttributes(EntityAttributeCreationEvent event) {
        // Every living entity type needs an attribute map; without this put, MirrorCloneEntity
        // instances could not be built.
        event.put(MIRROR_CLONE.get(), MirrorCloneEntity.createAttributes().m_22265_());
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs the network registration on the main thread rather than on the parallel
        // setup thread.
        event.enqueueWork(NetworkHandler::register);
    }
}
