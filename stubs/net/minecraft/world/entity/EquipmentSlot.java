// Stand-in for Minecraft.
package net.minecraft.world.entity;

/**
 * Only three slots here; Minecraft also has armour slots.
 */
public enum EquipmentSlot { MAINHAND, OFFHAND, HEAD }
