// Stand-in for DataFixerUpper: decodes a value from a gson JsonElement (decode only).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    DataResult<A> parse(JsonElement json);

    Codec<Boolean> BOOL = j -> j.isJsonPrimitive() && j.getAsJsonPrimitive().isBoolean()
            ? DataResult.success(j.getAsBoolean()) : DataResult.error(() -> "Not a boolean: " + j);
    Codec<String> STRING = j -> j.isJsonPrimitive() && j.getAsJsonPrimitive().isString()
            ? DataResult.success(j.getAsString()) : DataResult.error(() -> "Not a string: " + j);
    /**
     * Only whole numbers decode here, so 2.5 gives an error; the library's INT reads any JSON
     * number through its intValue, turning 2.5 into 2.
     */
    Codec<Integer> INT = j -> j.isJsonPrimitive() && j.getAsJsonPrimitive().isNumber() && j.getAsDouble() == (int) j.getAsDouble()
            ? DataResult.success(j.getAsInt()) : DataResult.error(() -> "Not an int: " + j);

    static Codec<Integer> intRange(int min, int max) {
        return j -> INT.parse(j).flatMap(i -> i >= min && i <= max ? DataResult.success(i)
                : DataResult.error(() -> "Value " + i + " outside of range [" + min + ":" + max + "]"));
    }

    /** The encoding function is not kept: this stand-in only decodes. */
    default <B> Codec<B> comapFlatMap(Function<? super A, ? extends DataResult<B>> to, Function<? super B, ? extends A> from) {
        return j -> parse(j).flatMap(to);
    }

    default MapCodec<A> fieldOf(String name) {
        return o -> o.has(name) ? parse(o.get(name)) : DataResult.error(() -> "No key " + name);
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return o -> o.has(name) ? parse(o.get(name)).map(Optional::of) : DataResult.success(Optional.empty());
    }
}
