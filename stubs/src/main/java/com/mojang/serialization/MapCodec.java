// Stand-in for DataFixerUpper: decodes a value from the fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public interface MapCodec<A> {
    DataResult<A> decode(JsonObject object);

    default Codec<A> codec() {
        return j -> j.isJsonObject() ? decode(j.getAsJsonObject()) : DataResult.error(() -> "Not a JSON object: " + j);
    }

    /** The getter is not kept: this stand-in only decodes. */
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this);
    }
}
