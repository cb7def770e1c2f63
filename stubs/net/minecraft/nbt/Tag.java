// Stand-in for Minecraft: a value of the named binary tag format.
package net.minecraft.nbt;

public interface Tag {}
