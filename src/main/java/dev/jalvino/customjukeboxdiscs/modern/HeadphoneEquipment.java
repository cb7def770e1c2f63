/*
 * Finds a headphones stack on a living entity: first the head equipment slot, then Curios only
 * when that mod is loaded, otherwise an empty stack.
 */
package dev.jalvino.customjukeboxdiscs.modern;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

public final class HeadphoneEquipment {
    private HeadphoneEquipment() {}

    public static ItemStack find(LivingEntity owner) {
        ItemStack head = owner.getItemBySlot(EquipmentSlot.HEAD);
        if (head.getItem() instanceof HeadphonesItem) return head;
        return ModList.get().isLoaded("curios") ? CuriosHeadphones.find(owner) : ItemStack.EMPTY;
    }
}
