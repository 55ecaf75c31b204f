// Stand-in for Minecraft Forge 1.20.1: where a channel message goes.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> target) { return new PacketTarget(List.of((ServerPlayer) target.get())); }

    public record PacketTarget(List<ServerPlayer> players) {}
}
