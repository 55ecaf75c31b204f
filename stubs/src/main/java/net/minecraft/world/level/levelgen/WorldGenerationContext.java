// Stand-in for Minecraft 1.20.1: the vertical bounds seen by height providers (taken from the level).
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class WorldGenerationContext {
    private final int minY;

    public WorldGenerationContext(ChunkGenerator generator, LevelHeightAccessor level) {
        // This stub ignores the generator, unlike Minecraft, which takes the higher of the level's
        // and the generator's minimum.
        this.minY = level.minY();
    }

    public int minY() { return minY; }
}
