/*
 * Sends one burst of particles from the server to a client. The sender supplies a particle
 * registry id, a centre, a count, three per-axis distances and a speed. encode and decode carry
 * those nine values in one fixed order. handle passes the spawn to the client's main thread, where
 * addParticles resolves the id and adds the particles.
 */
package com.example.chaotic_world_content.spells.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Shows the Roaring Knight guard particles on the receiving client. A count of 0 is one particle
 * at x, y, z moving along the distances times the speed; a count of n is n particles spread by the
 * distances.
 */
public class PacketGuardParticles {
    private final ResourceLocation particleId;
    private final double x;
    private final double y;
    private final double z;
    private final int count;
    private final double xDist;
    private final double yDist;
    private final double zDist;
    private final double speed;

    public PacketGuardParticles(ResourceLocation particleId, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        this.particleId = particleId;
        this.x = x;
        this.y = y;
        this.z = z;
        this.count = count;
        this.xDist = xDist;
        this.yDist = yDist;
        this.zDist = zDist;
        this.speed = speed;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130085_(particleId);
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeInt(count);
        buf.writeDouble(xDist);
        buf.writeDouble(yDist);
        buf.writeDouble(zDist);
        buf.writeDouble(speed);
    }

    /**
     * Java evaluates arguments left to right, so these reads run in the same order as encode's
     * writes, and each value lands in the parameter it was written from.
     */
    public static PacketGuardParticles decode(FriendlyByteBuf buf) {
        return new PacketGuardParticles(buf.m_130281_(), buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readInt(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    public void handle(Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(this::addParticles);
        context.get().setPacketHandled(true);
    }

    private void addParticles() {
        Minecraft minecraft = Minecraft.m_91087_();
        // The burst is dropped without error when there is no Minecraft instance, when f_91073_ is
        // null, or when the id does not name a registered type that is a ParticleOptions.
        if (minecraft == null || minecraft.f_91073_ == null
                || !(ForgeRegistries.PARTICLE_TYPES.getValue(particleId) instanceof ParticleOptions particle)) {
            return;
        }
        if (count == 0) {
            // Example: distances (0.5, 0, -1) with speed 2 give one particle at x, y, z with
            // motion (1, 0, -2).
            minecraft.f_91073_.m_7106_(particle, x, y, z, xDist * speed, yDist * speed, zDist * speed);
            return;
        }
        RandomSource random = RandomSource.m_216327_();
        // Each axis offset is r·2·d − d, with a fresh r from the random source, so r = 0.25 and d
        // = 1 give −0.5. A negative count runs no iterations and shows nothing.
        for (int i = 0; i < count; i++) {
            minecraft.f_91073_.m_7106_(particle,
                    x + random.m_188500_() * 2.0 * xDist - xDist,
                    y + random.m_188500_() * 2.0 * yDist - yDist,
                    z + random.m_188500_() * 2.0 * zDist - zDist,
                    random.m_188500_() * 2.0 * speed - speed,
                    random.m_188500_() * 2.0 * speed - speed,
                    random.m_188500_() * 2.0 * speed - speed);
        }
    }
}
