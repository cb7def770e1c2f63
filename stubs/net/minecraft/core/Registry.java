// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class Registry<T> {
    private final Map<Identifier, T> values = new LinkedHashMap<>();
    private final Map<T, Identifier> keys = new IdentityHashMap<>();

    /**
     * Registering an id again overwrites it here, while Minecraft's registry throws.
     */
    public <V extends T> V register(Identifier id, V value) {
        values.put(id, value);
        keys.put(value, id);
        return value;
    }

    public T getValue(Identifier id) { return values.get(id); }
    public Identifier getKey(T value) { return keys.get(value); }
}
