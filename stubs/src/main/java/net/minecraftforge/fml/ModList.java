// Stand-in for Minecraft Forge 1.20.1 (FML): the set of loaded mod ids, filled in by the launcher.
package net.minecraftforge.fml;

import java.util.Collection;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private static volatile Set<String> loaded = Set.of();

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public static void setLoaded(Collection<String> modIds) {
        loaded = Set.copyOf(modIds);
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
