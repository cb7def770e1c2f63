package dev.jalvino.customjukeboxdiscs.modern;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

/** Curios-only code, kept isolated so the core item works without that optional dependency. */
final class CuriosHeadphones {
    private CuriosHeadphones() {}

    /**
     * Returns the first curio that is a HeadphonesItem, or EMPTY when the entity has no curios
     * inventory or no such curio.
     */
    static ItemStack find(LivingEntity owner) {
        return CuriosApi.getCuriosInventory(owner)
                .flatMap(handler -> handler.findFirstCurio(stack -> stack.getItem() instanceof HeadphonesItem))
                .map(SlotResult::stack)
                .orElse(ItemStack.EMPTY);
    }
}
