// Stand-in for Minecraft 1.20.1: heightmap types.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Locale;
import java.util.stream.Stream;

public class Heightmap {
    public enum Types {
        /**
         * The codec reads lower-case names; Minecraft's expects upper-case names such as
         * WORLD_SURFACE_WG.
         */
        WORLD_SURFACE_WG, WORLD_SURFACE, OCEAN_FLOOR_WG, OCEAN_FLOOR, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES;

        /** Lower-case names, e.g. "world_surface_wg". */
        public static final Codec<Types> f_64274_ = j -> Codec.STRING.parse(j).flatMap(s -> Stream.of(values())
                .filter(t -> t.name().toLowerCase(Locale.ROOT).equals(s)).findFirst().map(DataResult::success)
                .orElseGet(() -> DataResult.error(() -> "Unknown heightmap type: " + s)));
    }
}
