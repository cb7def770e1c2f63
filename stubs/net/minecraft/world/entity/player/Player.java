// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    /** The open menu; null while only the player's own inventory is open. */
    public AbstractContainerMenu containerMenu;

    protected Player(Level level) { super(level); }

    public Inventory getInventory() { return inventory; }
    @Override public float getEyeHeight() { return 1.62F; }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return inventory.getItem(index(slot)); }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) { inventory.setItem(index(slot), stack); }

    private int index(EquipmentSlot slot) {
        return switch (slot) { case MAINHAND -> inventory.getSelectedSlot(); case OFFHAND -> Inventory.OFFHAND_SLOT; case HEAD -> Inventory.HEAD_SLOT; };
    }

    /**
     * The randomly flag is ignored and the item gets no motion, unlike Minecraft, which throws it.
     */
    public ItemEntity drop(ItemStack stack, boolean randomly) {
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }
}
