// Stand-in for DataFixerUpper.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    MapCodec(String name, Codec<A> codec) { this.name = name; this.codec = codec; }

    public <T> void write(DynamicOps<T> ops, Map<String, T> map, A value) { map.put(name, codec.write(ops, value)); }

    public <T> A read(DynamicOps<T> ops, Map<String, T> map) {
        T value = map.get(name);
        // Throws where DataFixerUpper's MapCodec returns an error DataResult; Codec.parse still
        // turns the throw into one.
        if (value == null) throw new IllegalArgumentException("No key " + name);
        return codec.read(ops, value);
    }

    public Codec<A> codec() {
        return new Codec<>() {
            public <T> T write(DynamicOps<T> ops, A value) { Map<String, T> map = new LinkedHashMap<>(); MapCodec.this.write(ops, map, value); return ops.createMap(map); }
            public <T> A read(DynamicOps<T> ops, T input) { return MapCodec.this.read(ops, ops.getMap(input)); }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }
}
