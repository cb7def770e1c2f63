// Stand-in for Minecraft: which tooltip parts an item shows.
package net.minecraft.world.item.component;

public final class TooltipDisplay {}
