// Stand-in for Iron's Spellbooks (1.20.1): helpers.
package io.redspace.ironsspellbooks.api.util;

import java.util.Comparator;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class Utils {
    private Utils() {}

    public static String stringTruncation(double value, int places) {
        double scale = Math.pow(10, places);
        return String.valueOf(Math.floor(value * scale) / scale);
    }

    /** The nearest entity along the look within range (boxes grown by 0.3); blocks stop the ray when checked. */
    public static HitResult raycastForEntity(Level level, Entity from, float range, boolean checkForBlocks) {
        Vec3 start = from.m_146892_(), end = start.m_82549_(from.m_20154_().m_82490_(range));
        BlockHitResult block = checkForBlocks ? level.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, from)) : null;
        double limit = block == null || block.m_6662_() == HitResult.Type.MISS ? range : block.m_82450_().m_82554_(start);
        Vec3 step = from.m_20154_().m_82490_(0.1);
        for (double d = 0; d <= limit; d += 0.1) {
            Vec3 at = start.m_82549_(step.m_82490_(d / 0.1));
            Entity hit = level.m_6443_(Entity.class, from.m_20191_().m_82400_(range + 1), e -> e != from && e.m_20191_().m_82400_(0.3).m_82390_(at))
                    .stream().min(Comparator.comparingDouble(e -> e.m_20182_().m_82557_(start))).orElse(null);
            if (hit != null) return new EntityHitResult(hit, at);
        }
        return block != null ? block : new BlockHitResult(end, net.minecraft.core.BlockPos.m_274561_(end.f_82479_, end.f_82480_, end.f_82481_), true);
    }
}
