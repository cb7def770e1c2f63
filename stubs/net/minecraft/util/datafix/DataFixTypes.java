// Stand-in for Minecraft: the kinds of data the game can upgrade; the stand-in upgrades none.
package net.minecraft.util.datafix;

public enum DataFixTypes {}
