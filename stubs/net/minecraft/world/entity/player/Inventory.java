// Stand-in for Minecraft: 36 slots, then feet, legs, chest, head and the off hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int HEAD_SLOT = 39, OFFHAND_SLOT = 40;
    private final ItemStack[] items = new ItemStack[41];
    private int selected;

    public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }

    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    public int getSelectedSlot() { return selected; }
    public void setSelectedSlot(int slot) { selected = slot; }

    public boolean add(ItemStack stack) {
        // The whole stack goes into the first empty slot; Minecraft tops up matching stacks first.
        for (int slot = 0; slot < 36; slot++) if (items[slot].isEmpty()) { items[slot] = stack; return true; }
        return false;
    }
}
