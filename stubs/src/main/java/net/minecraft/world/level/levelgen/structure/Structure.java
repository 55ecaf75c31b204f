// Stand-in for Minecraft 1.20.1: a worldgen structure; its settings hold only the terrain adaptation.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;

public abstract class Structure {
    private final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    /** The settings field: optional "terrain_adaptation", default "none". */
    public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> m_226567_(RecordCodecBuilder.Instance<S> instance) {
        // Fields such as biomes, step and spawn_overrides are neither read nor required here,
        // whereas Minecraft requires biomes.
        MapCodec<StructureSettings> codec = o -> TerrainAdjustment.CODEC.optionalFieldOf("terrain_adaptation").decode(o)
                .map(t -> new StructureSettings(t.orElse(TerrainAdjustment.NONE)));
        return codec.forGetter(s -> ((Structure) s).settings);
    }

    public abstract Optional<GenerationStub> m_214086_(GenerationContext context);

    public abstract StructureType<?> m_213658_();

    public TerrainAdjustment m_226620_() { return settings.terrainAdaptation(); }

    public record StructureSettings(TerrainAdjustment terrainAdaptation) {}

    public record GenerationStub(BlockPos position) {}

    public record GenerationContext(ChunkGenerator f_226622_, RandomSource f_226626_, ChunkPos f_226628_, LevelHeightAccessor f_226629_) {}
}
