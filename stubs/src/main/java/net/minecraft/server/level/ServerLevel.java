// Stand-in for Minecraft 1.20.1: a server level; its tick advances game time and ticks every entity.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    public record Particles(ParticleOptions particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {}
    public final List<Particles> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() { return server; }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && !p.m_213877_()) players.add(p);
        return players;
    }

    public Iterable<Entity> m_8583_() { return new ArrayList<>(entities); }

    public Entity m_8791_(UUID id) {
        for (Entity e : entities) if (e.m_20148_().equals(id) && !e.m_213877_()) return e;
        return null;
    }

    /**
     * Only records the call and returns count here; Minecraft sends the particles to nearby
     * players and returns how many got them.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        particles.add(new Particles(particle, x, y, z, count, xDist, yDist, zDist, speed));
        return count;
    }

    /**
     * Minecraft's tick also runs weather, time of day, chunks and block ticks; this one only
     * advances game time and ticks entities.
     */
    public void m_8793_() {
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) if (!e.m_213877_()) e.m_8119_();
        entities.removeIf(e -> e.m_213877_() && !(e instanceof ServerPlayer));
    }
}
