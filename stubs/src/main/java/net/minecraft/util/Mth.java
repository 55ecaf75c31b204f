// Stand-in for Minecraft 1.20.1: math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }

    public static float m_14031_(float a) { return (float) Math.sin(a); }

    public static float m_14089_(float a) { return (float) Math.cos(a); }

    public static int m_14107_(double d) { return (int) Math.floor(d); }

    public static float m_14036_(float v, float min, float max) { return Math.max(min, Math.min(max, v)); }
}
