// Stand-in for DataFixerUpper.
package com.mojang.serialization;

import java.nio.ByteBuffer;
import java.util.function.Function;

public interface Codec<A> {
    <T> T write(DynamicOps<T> ops, A value);
    <T> A read(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        try { return DataResult.success(write(ops, value)); } catch (RuntimeException error) { return DataResult.error(String.valueOf(error.getMessage())); }
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        try { return DataResult.success(read(ops, input)); } catch (RuntimeException error) { return DataResult.error(String.valueOf(error.getMessage())); }
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> T write(DynamicOps<T> ops, B value) { return self.write(ops, from.apply(value)); }
            public <T> B read(DynamicOps<T> ops, T input) { return to.apply(self.read(ops, input)); }
        };
    }

    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this); }

    Codec<String> STRING = new Codec<>() {
        public <T> T write(DynamicOps<T> ops, String value) { return ops.createString(value); }
        public <T> String read(DynamicOps<T> ops, T input) { return ops.getString(input); }
    };
    Codec<ByteBuffer> BYTE_BUFFER = new Codec<>() {
        public <T> T write(DynamicOps<T> ops, ByteBuffer value) { return ops.createByteList(value); }
        public <T> ByteBuffer read(DynamicOps<T> ops, T input) { return ops.getByteBuffer(input); }
    };
    Codec<Integer> INT = numeric(Number::intValue);
    Codec<Long> LONG = numeric(Number::longValue);
    /**
     * Booleans are stored as the numbers 1 and 0 here, whereas DataFixerUpper's BOOL uses the ops'
     * own boolean create and read methods.
     */
    Codec<Boolean> BOOL = numeric(number -> number.intValue() != 0);

    private static <A> Codec<A> numeric(Function<Number, A> from) {
        return new Codec<>() {
            public <T> T write(DynamicOps<T> ops, A value) { return ops.createNumeric(value instanceof Boolean flag ? (flag ? 1 : 0) : (Number) value); }
            public <T> A read(DynamicOps<T> ops, T input) { return from.apply(ops.getNumber(input)); }
        };
    }
}
