// Stand-in for Minecraft Forge 1.20.1 (FML): context of the mod being constructed, with its own mod bus.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public final class ModLoadingContext {
    private static volatile ModLoadingContext active;
    private final String modId;
    private final IEventBus modEventBus = new EventBus();

    private ModLoadingContext(String modId) {
        this.modId = modId;
    }

    /** Launcher: call before constructing the mod's @Mod class; gives the mod a fresh mod bus. */
    public static ModLoadingContext begin(String modId) {
        return active = new ModLoadingContext(modId);
    }

    public static ModLoadingContext get() {
        ModLoadingContext c = active;
        if (c == null) throw new IllegalStateException("No mod is being loaded");
        return c;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    /** The config is kept by ConfigTracker for the launcher. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        new ModConfig(type, spec, modId);
    }
}
