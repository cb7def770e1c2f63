// Stand-in for Minecraft: a numeric tag.
package net.minecraft.nbt;

public record NumericTag(Number value) implements Tag {}
