/*
 * Turns on Roaring integration by loading handler classes by name only after confirming Roaring is
 * loaded, so none of them is resolved when it is absent. Common handlers go on the Forge event
 * bus, mod-bus classes on the bus passed in, and client handlers only on the client distribution.
 * Any load or link failure becomes an IllegalStateException, which stops setup instead of leaving
 * the integration half enabled.
 */
package com.example.chaotic_world_content.compat;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads Roaring-only content and callbacks without exposing those classes when Roaring is absent.
 */
public final class RoaringCompatBootstrap {
    private static final Logger LOGGER = LoggerFactory.getLogger("bielgg_spells/roaring_compat");

    /**
     * These are kept as strings so this class has no compile-time link to Roaring-dependent types.
     * They are registered on MinecraftForge.EVENT_BUS.
     */
    private static final String[] COMMON_HANDLERS = {
            "com.example.chaotic_world_content.roaring.RoaringIntegrationEvents",
            "com.example.chaotic_world_content.roaring.armor.RoaringKnightArmorEvents",
            "com.example.chaotic_world_content.roaring.ShadowMantleCurioCompat",
            "com.example.chaotic_world_content.roaring.RoaringShadowBlockEvents",
            "com.example.chaotic_world_content.roaring.BeamOfFearEvents",
            "com.example.chaotic_world_content.roaring.ShadowSpellEvents",
            "com.example.chaotic_world_content.roaring.ShadowTrapEvents",
    };

    /**
     * These are registered only when FMLEnvironment.dist is CLIENT, so a dedicated server never
     * loads them.
     */
    private static final String[] CLIENT_HANDLERS = {
            "com.example.chaotic_world_content.client.PuppetStringRenderEvents",
            "com.example.chaotic_world_content.client.RoaringKnightGuardOverlay",
            "com.example.chaotic_world_content.client.RoaringKnightPlayerRenderEvents",
    };

    private RoaringCompatBootstrap() {}

    /**
     * The early return is what keeps every named class unloaded without Roaring. The entity
     * registry's static initializer runs before any handler is registered. On the client, client
     * game-bus handlers are added before the client mod-bus class.
     */
    public static void register(IEventBus modEventBus) {
        if (!ContentAvailability.roaringLoaded()) {
            return;
        }
        initialize("com.example.chaotic_world_content.roaring.RoaringEntityRegistry");
        register(modEventBus, "com.example.chaotic_world_content.roaring.RoaringModEvents");
        registerAll(COMMON_HANDLERS);

        if (FMLEnvironment.dist == Dist.CLIENT) {
            registerAll(CLIENT_HANDLERS);
            register(modEventBus, "com.example.chaotic_world_content.client.RoaringClientModEvents");
        }
    }

    /**
     * The log line is reached only if every registration succeeded, since a failure throws out of
     * the loop.
     */
    private static void registerAll(String[] classNames) {
        for (String className : classNames) {
            register(MinecraftForge.EVENT_BUS, className);
        }
        LOGGER.info("Enabled {} optional Roaring integration handlers", classNames.length);
    }

    private static void register(IEventBus eventBus, String className) {
        try {
            eventBus.register(Class.forName(
                    className,
                    true,
                    RoaringCompatBootstrap.class.getClassLoader()));
        } catch (ReflectiveOperationException | LinkageError exception) {
            throw new IllegalStateException("Could not enable Roaring integration handler " + className, exception);
        }
    }

    /**
     * Loads the class and runs its static initializer without subscribing it to any bus.
     */
    private static void initialize(String className) {
        try {
            Class.forName(className, true, RoaringCompatBootstrap.class.getClassLoader());
        } catch (ReflectiveOperationException | LinkageError exception) {
            throw new IllegalStateException("Could not initialize optional Roaring content " + className, exception);
        }
    }
}
