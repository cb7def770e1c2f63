// Stand-in for Minecraft.
package net.minecraft.nbt;

public record ByteArrayTag(byte[] value) implements Tag {}
