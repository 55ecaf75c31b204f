// Stand-in for DataFixerUpper: either a decoded value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<A> {
    private final A value;
    private final Supplier<String> error;

    private DataResult(A value, Supplier<String> error) {
        this.value = value;
        this.error = error;
    }

    public static <A> DataResult<A> success(A value) {
        return new DataResult<>(value, null);
    }

    public static <A> DataResult<A> error(Supplier<String> message) {
        return new DataResult<>(null, message);
    }

    public Optional<A> result() {
        return error == null ? Optional.ofNullable(value) : Optional.empty();
    }

    /** The error message, empty on success. */
    public Optional<String> error() {
        // This stub gives the message string; the library's error() gives an optional partial
        // result whose message() holds it.
        return error == null ? Optional.empty() : Optional.of(error.get());
    }

    public <B> DataResult<B> map(Function<? super A, ? extends B> f) {
        return error == null ? success(f.apply(value)) : error(error);
    }

    public <B> DataResult<B> flatMap(Function<? super A, ? extends DataResult<B>> f) {
        return error == null ? f.apply(value) : error(error);
    }
}
