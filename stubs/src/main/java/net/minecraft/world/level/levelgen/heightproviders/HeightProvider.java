// Stand-in for Minecraft 1.20.1: a start height; only constants, {"absolute": y} or {"above_bottom": dy}.
package net.minecraft.world.level.levelgen.heightproviders;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.WorldGenerationContext;

public interface HeightProvider {
    int m_213859_(RandomSource random, WorldGenerationContext context);

    Codec<HeightProvider> f_161970_ = j -> {
        if (!j.isJsonObject()) {
            return DataResult.error(() -> "Not a height: " + j);
        }
        JsonObject o = j.getAsJsonObject();
        // The below_top form and typed providers such as uniform fail here, unlike Minecraft.
        return o.has("above_bottom") ? Codec.INT.fieldOf("above_bottom").decode(o).map(d -> (r, c) -> c.minY() + d)
                : Codec.INT.fieldOf("absolute").decode(o).map(y -> (r, c) -> y);
    };
}
