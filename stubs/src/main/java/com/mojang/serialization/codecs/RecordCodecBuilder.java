// Stand-in for DataFixerUpper: builds a MapCodec of a record from its 8 field codecs (decode only).
package com.mojang.serialization.codecs;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field) {
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        public <T1, T2, T3, T4, T5, T6, T7, T8> P8<O, T1, T2, T3, T4, T5, T6, T7, T8> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6,
                RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8) {
            return new P8<>(List.of(f1, f2, f3, f4, f5, f6, f7, f8));
        }
    }

    public interface F8<T1, T2, T3, T4, T5, T6, T7, T8, R> {
        R apply(T1 a, T2 b, T3 c, T4 d, T5 e, T6 f, T7 g, T8 h);
    }

    public record P8<O, T1, T2, T3, T4, T5, T6, T7, T8>(List<RecordCodecBuilder<O, ?>> fields) {
        /** Decodes the fields in order and stops at the first error. */
        @SuppressWarnings("unchecked")
        public MapCodec<O> apply(Instance<O> instance, F8<T1, T2, T3, T4, T5, T6, T7, T8, O> f) {
            // Only decoding is modelled here, and it stops at the first failing field, while
            // DataFixerUpper's record codec also encodes each field back through its getter.
            return o -> {
                Object[] v = new Object[8];
                for (int i = 0; i < 8; i++) {
                    DataResult<?> r = fields.get(i).field().decode(o);
                    Optional<String> e = r.error();
                    if (e.isPresent()) {
                        return DataResult.error(e::get);
                    }
                    v[i] = r.result().get();
                }
                return DataResult.success(f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6], (T8) v[7]));
            };
        }
    }
}
