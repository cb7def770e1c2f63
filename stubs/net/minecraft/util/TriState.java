// Stand-in for Minecraft: yes, no or the default.
package net.minecraft.util;

public enum TriState { TRUE, FALSE, DEFAULT }
