// Stand-in for Minecraft: a byte array tag.
package net.minecraft.nbt;

public record ByteArrayTag(byte[] value) implements Tag {}
