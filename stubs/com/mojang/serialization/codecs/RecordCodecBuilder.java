// Stand-in for DataFixerUpper.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) { this.field = field; this.getter = getter; }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }

    public static final class Instance<O> {
        /**
         * Only three-field groups exist here, whereas DataFixerUpper offers group for one up to
         * sixteen fields.
         */
        public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second, RecordCodecBuilder<O, F3> third) {
            return new P3<>(first, second, third);
        }
    }

    public interface Function3<T1, T2, T3, R> { R apply(T1 first, T2 second, T3 third); }

    public record P3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second, RecordCodecBuilder<O, F3> third) {
        /**
         * The instance argument is ignored here.
         */
        public Codec<O> apply(Instance<O> instance, Function3<F1, F2, F3, O> constructor) {
            return new Codec<>() {
                public <T> T write(DynamicOps<T> ops, O value) {
                    Map<String, T> map = new LinkedHashMap<>();
                    first.field.write(ops, map, first.getter.apply(value));
                    second.field.write(ops, map, second.getter.apply(value));
                    third.field.write(ops, map, third.getter.apply(value));
                    return ops.createMap(map);
                }
                public <T> O read(DynamicOps<T> ops, T input) {
                    Map<String, T> map = ops.getMap(input);
                    return constructor.apply(first.field.read(ops, map), second.field.read(ops, map), third.field.read(ops, map));
                }
            };
        }
    }
}
