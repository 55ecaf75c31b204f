// Stand-in for Minecraft 1.20.1: an integer block position.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public class BlockPos {
    private final int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int m_123341_() { return x; }

    public int m_123342_() { return y; }

    public int m_123343_() { return z; }

    public BlockPos m_7949_() { return this; }

    /** The position packed in one long: x and z in 26 bits each, y in 12. */
    public long m_121878_() { return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF); }

    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

    /** Every block position the box touches. */
    public static Iterable<BlockPos> m_121921_(AABB box) {
        // Each position here is a new BlockPos in a filled list. Minecraft's betweenClosed instead
        // yields one mutable position that it reuses on each step, so callers there must copy it.
        List<BlockPos> out = new ArrayList<>();
        for (int i = (int) Math.floor(box.f_82288_); i <= (int) Math.floor(box.f_82291_); i++)
            for (int j = (int) Math.floor(box.f_82289_); j <= (int) Math.floor(box.f_82292_); j++)
                for (int k = (int) Math.floor(box.f_82290_); k <= (int) Math.floor(box.f_82293_); k++) out.add(new BlockPos(i, j, k));
        return out;
    }

    @Override
    public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }

    @Override
    public int hashCode() { return (y + z * 31) * 31 + x; }

    @Override
    public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
