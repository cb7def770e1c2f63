package dev.jalvino.customjukeboxdiscs.modern;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Worn on the head (or in a Curios slot), headphones make the wearer's portable player private. */
public final class HeadphonesItem extends Item {
    public HeadphonesItem(Properties properties) { super(properties); }

    /** Right-click swaps the headphones with whatever is in the head slot. */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Both stacks are read before either is written; an empty head slot moves an empty stack
        // into the hand.
        ItemStack headphones = player.getItemInHand(hand), worn = player.getItemBySlot(EquipmentSlot.HEAD);
        player.setItemSlot(EquipmentSlot.HEAD, headphones);
        player.setItemInHand(hand, worn);
        // Both sides swap, so the client shows the change before the server's copy syncs.
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
    }
}
