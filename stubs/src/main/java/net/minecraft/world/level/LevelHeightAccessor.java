// Stand-in for Minecraft 1.20.1: the vertical extent of a level.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int minY();
}
