// Stand-in for NeoForge: each value holds its default until set.
package net.neoforged.neoforge.common;

public final class ModConfigSpec {
    public static final class Builder {
        public Builder comment(String comment) { return this; }
        /**
         * Ignores the path, so no value is read from a config file.
         */
        public BooleanValue define(String path, boolean defaultValue) { return new BooleanValue(defaultValue); }
        public ModConfigSpec build() { return new ModConfigSpec(); }
    }

    public static class ConfigValue<T> {
        private T value;

        ConfigValue(T defaultValue) { value = defaultValue; }

        public T get() { return value; }
        public void set(T value) { this.value = value; }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> { BooleanValue(boolean defaultValue) { super(defaultValue); } }
}
