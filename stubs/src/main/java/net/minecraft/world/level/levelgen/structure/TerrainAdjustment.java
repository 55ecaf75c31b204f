// Stand-in for Minecraft 1.20.1: how terrain is adapted around a structure.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Locale;
import java.util.stream.Stream;

public enum TerrainAdjustment {
    NONE, BURY, BEARD_THIN, BEARD_BOX;

    /** Lower-case names, e.g. "beard_thin". */
    public static final Codec<TerrainAdjustment> CODEC = j -> Codec.STRING.parse(j).flatMap(s -> Stream.of(values())
            .filter(t -> t.name().toLowerCase(Locale.ROOT).equals(s)).findFirst().map(DataResult::success)
            .orElseGet(() -> DataResult.error(() -> "Unknown terrain adaptation: " + s)));
}
