// Stand-in for Minecraft: how an item is displayed.
package net.minecraft.world.item;

public enum ItemDisplayContext { NONE }
