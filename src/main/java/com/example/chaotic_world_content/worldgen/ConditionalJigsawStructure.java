/*
 * Jigsaw structure type that produces nothing while unstable content is disabled and otherwise
 * places its start piece through the standard jigsaw placement. The codec reads the start pool,
 * depth, height and distance settings, and each decoded instance is checked by verifyRange. The
 * type is looked up through WorldgenRegistry, which must be registered before any instance reports
 * it.
 */
package com.example.chaotic_world_content.worldgen;

import com.example.chaotic_world_content.compat.ContentAvailability;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

public final class ConditionalJigsawStructure extends Structure {
    /**
     * Besides the per-field ranges, the record codec is wrapped with verifyRange, so a structure
     * whose distance plus terrain padding exceeds 128 fails to decode.
     */
    public static final Codec<ConditionalJigsawStructure> CODEC = ExtraCodecs.m_285994_(RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    m_226567_(instance),
                    StructureTemplatePool.f_210555_.fieldOf("start_pool").forGetter(structure -> structure.startPool),
                    ResourceLocation.f_135803_.optionalFieldOf("start_jigsaw_name").forGetter(structure -> structure.startJigsawName),
                    Codec.intRange(0, 7).fieldOf("size").forGetter(structure -> structure.maxDepth),
                    HeightProvider.f_161970_.fieldOf("start_height").forGetter(structure -> structure.startHeight),
                    Codec.BOOL.fieldOf("use_expansion_hack").forGetter(structure -> structure.useExpansionHack),
                    Heightmap.Types.f_64274_.optionalFieldOf("project_start_to_heightmap")
                            .forGetter(structure -> structure.projectStartToHeightmap),
                    Codec.intRange(1, 128).fieldOf("max_distance_from_center").forGetter(structure -> structure.maxDistanceFromCenter))
                    .apply(instance, ConditionalJigsawStructure::new)),
            ConditionalJigsawStructure::verifyRange).codec();

    private final Holder<StructureTemplatePool> startPool;
    private final Optional<ResourceLocation> startJigsawName;
    private final int maxDepth;
    private final HeightProvider startHeight;
    private final boolean useExpansionHack;
    private final Optional<Heightmap.Types> projectStartToHeightmap;
    private final int maxDistanceFromCenter;

    public ConditionalJigsawStructure(Structure.StructureSettings settings,
            Holder<StructureTemplatePool> startPool,
            Optional<ResourceLocation> startJigsawName,
            int maxDepth,
            HeightProvider startHeight,
            boolean useExpansionHack,
            Optional<Heightmap.Types> projectStartToHeightmap,
            int maxDistanceFromCenter) {
        super(settings);
        this.startPool = startPool;
        this.startJigsawName = startJigsawName;
        this.maxDepth = maxDepth;
        this.startHeight = startHeight;
        this.useExpansionHack = useExpansionHack;
        this.projectStartToHeightmap = projectStartToHeightmap;
        this.maxDistanceFromCenter = maxDistanceFromCenter;
    }

    @Override
    public Optional<Structure.GenerationStub> m_214086_(Structure.GenerationContext context) {
        // The check runs on every generation attempt, so turning the flag off stops new placements
        // without removing the structure from data.
        if (!ContentAvailability.unstableEnabled()) {
            return Optional.empty();
        }
        ChunkPos chunk = context.f_226628_();
        // The start height is sampled from the height provider using the context's random source
        // and a generation context built from the chunk generator and height accessor.
        int y = this.startHeight.m_213859_(context.f_226626_(),
                new WorldGenerationContext(context.f_226622_(), context.f_226629_()));
        // x and z come from the chunk position, and y comes from the sampled height.
        BlockPos start = new BlockPos(chunk.m_45604_(), y, chunk.m_45605_());
        // All stored settings are passed through unchanged; an empty result means no structure in
        // this chunk.
        return JigsawPlacement.m_227238_(context, this.startPool, this.startJigsawName, this.maxDepth, start,
                this.useExpansionHack, this.projectStartToHeightmap, this.maxDistanceFromCenter);
    }

    @Override
    public StructureType<?> m_213658_() {
        return WorldgenRegistry.CONDITIONAL_JIGSAW.get();
    }

    private static DataResult<ConditionalJigsawStructure> verifyRange(ConditionalJigsawStructure structure) {
        // Any terrain adaptation other than NONE reserves 12 extra blocks.
        int padding = switch (structure.m_226620_()) {
            case NONE -> 0;
            case BURY, BEARD_THIN, BEARD_BOX -> 12;
        };
        // With BURY, 120 + 12 = 132 is rejected while 116 + 12 = 128 passes. With NONE the codec's
        // own limit of 128 applies.
        return structure.maxDistanceFromCenter + padding > 128
                ? DataResult.error(() -> "Structure size including terrain adaptation must not exceed 128")
                : DataResult.success(structure);
    }
}
