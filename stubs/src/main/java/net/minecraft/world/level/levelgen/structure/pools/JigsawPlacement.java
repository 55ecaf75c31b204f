// Stand-in for Minecraft 1.20.1: jigsaw assembly; no pieces here, only the stub at the start position.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;

public class JigsawPlacement {
    public static Optional<Structure.GenerationStub> m_227238_(Structure.GenerationContext context,
            Holder<StructureTemplatePool> startPool, Optional<ResourceLocation> startJigsawName, int maxDepth, BlockPos start,
            boolean useExpansionHack, Optional<Heightmap.Types> projectStartToHeightmap, int maxDistanceFromCenter) {
        // Everything but start is ignored. Minecraft assembles pieces and may return empty.
        return Optional.of(new Structure.GenerationStub(start));
    }
}
