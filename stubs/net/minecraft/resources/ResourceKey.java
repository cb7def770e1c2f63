// Stand-in for Minecraft: the key of a registry.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier location) {}
