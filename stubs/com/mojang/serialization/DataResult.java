// Stand-in for DataFixerUpper.
package com.mojang.serialization;

import java.util.Optional;

public record DataResult<R>(Optional<R> result, String error) {
    public static <R> DataResult<R> success(R value) { return new DataResult<>(Optional.of(value), null); }
    /**
     * Takes the message itself, whereas DataFixerUpper's error takes a Supplier.
     */
    public static <R> DataResult<R> error(String message) { return new DataResult<>(Optional.empty(), message); }
    public R getOrThrow() { return result.orElseThrow(() -> new IllegalStateException(error)); }
}
