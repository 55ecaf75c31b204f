// Stand-in for Minecraft 1.20.1: the server; its tick fires ServerTickEvent and LevelTickEvent around the level ticks.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public MinecraftServer() {
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
        ServerLifecycleHooks.setCurrentServer(this);
    }

    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    /**
     * An unknown key makes a new level here, but Minecraft returns null.
     */
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.computeIfAbsent(key, k -> new ServerLevel(this, k)); }

    public PlayerList m_6846_() { return playerList; }

    public Commands m_129892_() { return commands; }

    /** Work handed to the server thread runs at the end of the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    /** A player joins the level (EntityJoinLevelEvent fires) and the player list. */
    public ServerPlayer addPlayer(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level, UUID.randomUUID());
        player.m_6034_(x, y, z);
        playerList.m_11314_().add(player);
        level.m_7967_(player);
        return player;
    }

    public void m_5705_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.m_8793_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        while (!tasks.isEmpty()) tasks.poll().run();
    }

    /** The stop fires ServerStoppingEvent, where the levels would then be saved; nothing is saved here. */
    public void stopServer() { MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this)); }
}
