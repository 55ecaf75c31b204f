// Stand-in for Minecraft 1.20.1: a structure type, supplying the codec of its structures.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

public interface StructureType<S extends Structure> {
    Codec<S> m_226559_();
}
