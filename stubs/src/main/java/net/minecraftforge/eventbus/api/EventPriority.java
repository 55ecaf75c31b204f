// Stand-in for Forge EventBus (Minecraft Forge 1.20.1): listener order, first to last.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
