// Stand-in for Minecraft.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;

public final class RegistryAccess {
    /** Items and components are looked up in the built-in registries, so the format is used as it is. */
    public <T> DynamicOps<T> createSerializationContext(DynamicOps<T> ops) { return ops; }
}
