/*
 * An inventory item that opens the music player screen for a portable device. Each stack lazily
 * gets a UUID stored in a data component, and that UUID is the device's identity. Using the item
 * on the server passes this identity to ModernRuntime.open with no block position and the portable
 * flag set. The tooltip shows fixed usage hints.
 */
package dev.jalvino.customjukeboxdiscs.modern;

import dev.jalvino.customjukeboxdiscs.content.ModDataComponents;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/** Inventory form bound to a portable device through a stable player-item id. */
public final class PortablePlayerItem extends Item {
    public PortablePlayerItem(Properties properties) { super(properties); }

    /** Returns the item's stable logical-device identifier, assigning one if missing. */
    public static UUID identity(ItemStack stack) {
        // The id is kept as a string component on the stack, not on the player.
        String id = stack.get(ModDataComponents.PLAYER_ID);
        if (id == null) {
            // A fresh random UUID is written back to the stack, so later calls on the same stack
            // return the same identity.
            id = UUID.randomUUID().toString();
            stack.set(ModDataComponents.PLAYER_ID, id);
        }
        // A stored string that is not a valid UUID makes fromString throw.
        return UUID.fromString(id);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The menu is only opened server-side; BlockPos.ZERO stands in for the position because a
        // portable device has no block.
        if (player instanceof ServerPlayer sp) ModernRuntime.open(sp, identity(stack), BlockPos.ZERO, true);
        // Reports success on both sides, so the hand swing plays even though only the server opens
        // the menu.
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
    }

    @Override public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        // Adds four fixed gray lines, the same for every stack and flag.
        tooltip.accept(Component.literal("Right-click to open your music library.").withStyle(ChatFormatting.GRAY));
        tooltip.accept(Component.literal("Keeps playing while in your inventory.").withStyle(ChatFormatting.GRAY));
        tooltip.accept(Component.literal("Nearby players hear it unless you wear headphones.").withStyle(ChatFormatting.GRAY));
        tooltip.accept(Component.literal("Import tracks using a Disc Writer first.").withStyle(ChatFormatting.GRAY));
    }
}
