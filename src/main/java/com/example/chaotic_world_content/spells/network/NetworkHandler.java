/*
 * Creates the mod's single Forge SimpleChannel and binds its three message classes to it through
 * register. The two version checks accept a peer only when its protocol string equals this side's
 * "1".
 */
package com.example.chaotic_world_content.spells.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's channel; its messages are registered at common setup.
 */
public final class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("bielgg_spells", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    private NetworkHandler() {
    }

    public static void register() {
        // Ids are handed out in call order as 0, 1, 2, and both sides run this same sequence.
        // Inserting or reordering a message shifts the id of every message after it.
        int id = 0;
        CHANNEL.registerMessage(id++, PacketDeathSorrowsOverlay.class, PacketDeathSorrowsOverlay::encode,
                PacketDeathSorrowsOverlay::decode, PacketDeathSorrowsOverlay::handle);
        CHANNEL.registerMessage(id++, PacketGuardParticles.class, PacketGuardParticles::encode,
                PacketGuardParticles::decode, PacketGuardParticles::handle);
        CHANNEL.registerMessage(id, PacketMissingIntro.class, PacketMissingIntro::encode,
                PacketMissingIntro::decode, PacketMissingIntro::handle);
    }
}
