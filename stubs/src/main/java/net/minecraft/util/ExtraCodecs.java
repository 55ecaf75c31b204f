// Stand-in for Minecraft 1.20.1: extra codec helpers.
package net.minecraft.util;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public final class ExtraCodecs {
    /** validate: runs the check on each decoded value. */
    public static <T> MapCodec<T> m_285994_(MapCodec<T> codec, Function<T, DataResult<T>> check) {
        return o -> codec.decode(o).flatMap(check);
    }
}
