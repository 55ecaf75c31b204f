// Stand-in for Minecraft Forge 1.20.1 (FML): the running physical side, set by the launcher.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /**
     * Final in Forge; settable here.
     */
    public static Dist dist;

    private FMLEnvironment() {
    }
}
