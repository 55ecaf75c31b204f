// Stand-in for Minecraft 1.20.1: a chunk position.
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {
    /** Minimum block X. */
    public int m_45604_() { return x << 4; }

    /** Minimum block Z. */
    public int m_45605_() { return z << 4; }
}
