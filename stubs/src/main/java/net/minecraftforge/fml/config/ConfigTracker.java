// Stand-in for Minecraft Forge 1.20.1 (FML): keeps registered configs and loads them from <runDir>/config.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public final class ConfigTracker {
    private static final List<ModConfig> CONFIGS = new CopyOnWriteArrayList<>();

    private ConfigTracker() {
    }

    static void track(ModConfig config) {
        CONFIGS.add(config);
    }

    public static List<ModConfig> configs() {
        return List.copyOf(CONFIGS);
    }

    public static Path file(Path runDir, ModConfig config) {
        // Server configs load from here too, unlike Forge, which reads them per world from
        // serverconfig.
        return runDir.resolve("config").resolve(config.getFileName());
    }

    /** Loads every registered config (writing defaults when absent), then posts ModConfigEvent.Loading on modBus. */
    public static void loadConfigs(Path runDir, IEventBus modBus) {
        run(runDir, modBus, ModConfigEvent.Loading::new);
    }

    /** Re-reads every registered config, then posts ModConfigEvent.Reloading on modBus. */
    public static void reload(Path runDir, IEventBus modBus) {
        run(runDir, modBus, ModConfigEvent.Reloading::new);
    }

    private static void run(Path runDir, IEventBus modBus, Function<ModConfig, Event> event) {
        for (ModConfig c : CONFIGS) {
            c.getSpec().load(file(runDir, c));
            modBus.post(event.apply(c));
        }
    }
}
