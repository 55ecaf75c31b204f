// Stand-in for Minecraft 1.20.1: a level's blocks (air by default), entities, game time, sounds and drops.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level {
    public static final ResourceKey<Registry<Level>> DIMENSION = Registries.key("dimension");
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(DIMENSION, new net.minecraft.resources.ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(DIMENSION, new net.minecraft.resources.ResourceLocation("the_nether"));
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    public record Sound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public final List<Sound> sounds = new ArrayList<>();
    public final List<ItemStack> drops = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public boolean m_5776_() { return f_46443_; }

    public long m_46467_() { return gameTime; }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    /**
     * The flags are ignored and nothing beyond the map changes. The result is always true, where
     * Minecraft returns false for an unchanged or out-of-world block.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    public abstract List<? extends Player> m_6907_();

    public Player m_46003_(UUID id) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    public Player m_45930_(Entity from, double range) {
        Player nearest = null;
        for (Player p : m_6907_()) {
            double d = p.m_20280_(from);
            if (p.m_6084_() && d <= range * range && (nearest == null || d < nearest.m_20280_(from))) nearest = p;
        }
        return nearest;
    }

    /** Walks the ray in small steps; the first non-air block stops it. */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_(), delta = context.m_45693_().m_82546_(from);
        // The block and fluid modes are unused, and every non-air block counts as a full cube. The
        // hit is the first sample point inside it, at 100 samples per block, not the exact face
        // Minecraft reports.
        int steps = Math.max(1, (int) Math.ceil(delta.m_82553_() * 100));
        for (int i = 0; i <= steps; i++) {
            Vec3 at = from.m_82549_(delta.m_82490_(i / (double) steps));
            BlockPos pos = BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_);
            if (!m_8055_(pos).m_60795_()) return new BlockHitResult(at, pos, false);
        }
        Vec3 end = context.m_45693_();
        return new BlockHitResult(end, BlockPos.m_274561_(end.f_82479_, end.f_82480_, end.f_82481_), true);
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(except, x, y, z, sound, source, volume, pitch));
    }

    public DamageSources m_269111_() { return new DamageSources(); }

    public RegistryAccess m_9598_() { return new RegistryAccess(); }

    public abstract MinecraftServer m_7654_();

    public List<Entity> entities() { return entities; }

}
