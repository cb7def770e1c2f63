// Stand-in for Minecraft: the stand-in upgrades no data.
package net.minecraft.util.datafix;

public enum DataFixTypes {}
