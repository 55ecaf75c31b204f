// Stand-in for Minecraft 1.20.1: a seeded random source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() { return m_216335_(new Random().nextLong()); }

    static RandomSource m_216335_(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            public int m_188503_(int bound) { return r.nextInt(bound); }
            public boolean m_188499_() { return r.nextBoolean(); }
            public double m_188500_() { return r.nextDouble(); }
            public float m_188501_() { return r.nextFloat(); }
            public long m_188505_() { return r.nextLong(); }
        };
    }

    int m_188503_(int bound);

    boolean m_188499_();

    double m_188500_();

    float m_188501_();

    long m_188505_();
}
