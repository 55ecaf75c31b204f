// Stand-in for Minecraft 1.20.1: a chunk generator (no generation behaviour here).
package net.minecraft.world.level.chunk;

public abstract class ChunkGenerator {
}
