// Stand-in for NeoForge: each value holds its default until set.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;

public final class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public List<ConfigValue<?>> getValues() { return values; }

    public static final class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder comment(String comment) { return this; }
        public BooleanValue define(String path, boolean defaultValue) { BooleanValue value = new BooleanValue(path, defaultValue); values.add(value); return value; }
        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }
    }

    public static class ConfigValue<T> {
        private final String path;
        private T value;

        ConfigValue(String path, T defaultValue) { this.path = path; value = defaultValue; }

        public String getPath() { return path; }
        public T get() { return value; }
        public void set(T value) { this.value = value; }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> { BooleanValue(String path, boolean defaultValue) { super(path, defaultValue); } }
}
