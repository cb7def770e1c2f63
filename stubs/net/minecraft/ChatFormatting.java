// Stand-in for Minecraft.
package net.minecraft;

/**
 * Only GRAY exists here, unlike Minecraft's full set.
 */
public enum ChatFormatting { GRAY }
