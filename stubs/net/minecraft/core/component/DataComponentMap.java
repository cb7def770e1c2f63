// Stand-in for Minecraft.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DataComponentMap implements DataComponentGetter {
    private final Map<DataComponentType<?>, Object> values;

    private DataComponentMap(Map<DataComponentType<?>, Object> values) { this.values = values; }

    public static Builder builder() { return new Builder(); }

    @SuppressWarnings("unchecked") @Override public <T> T get(DataComponentType<? extends T> type) { return (T) values.get(type); }

    public static final class Builder {
        private final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) { values.put(type, value); return this; }
        /**
         * Later set calls still change the built map, while Minecraft's build copies.
         */
        public DataComponentMap build() { return new DataComponentMap(values); }
    }
}
