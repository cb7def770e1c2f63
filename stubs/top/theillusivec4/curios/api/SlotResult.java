// Stand-in for Curios.
package top.theillusivec4.curios.api;

import net.minecraft.world.item.ItemStack;

/**
 * Curios builds this from a SlotContext and a stack.
 */
public record SlotResult(String identifier, int index, ItemStack stack) {}
