// Stand-in for Minecraft 1.20.1: math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    /**
     * This is exact here, but Minecraft's version is a table-based approximation, so results
     * differ slightly.
     */
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
}
