// Stand-in for Minecraft 1.20.1: a client's level; particles added are kept.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;

public class ClientLevel {
    public record Particle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {}

    public final List<Particle> particles = new ArrayList<>();

    /**
     * This only records the call, where Minecraft's client spawns the particle.
     */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(new Particle(particle, x, y, z, xSpeed, ySpeed, zSpeed));
    }
}
