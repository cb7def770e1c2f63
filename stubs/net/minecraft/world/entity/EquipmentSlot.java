// Stand-in for Minecraft: where a living entity holds or wears items.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND, HEAD }
