// Stand-in for Minecraft: a string tag.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {}
