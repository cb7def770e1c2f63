/*
 * Item form of the music player, limited to one per stack. Sneak-use with it in the main hand
 * toggles shoulder carry, and plain use while carrying opens its portable menu. Its PLAYER_ID
 * component names the device state in ModernData, so after placement any item left in hand is
 * moved to a new id with a copy of that state.
 */
package dev.jalvino.customjukeboxdiscs.modern;

import dev.jalvino.customjukeboxdiscs.content.ModDataComponents;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public final class MusicPlayerBlockItem extends BlockItem {
    public MusicPlayerBlockItem(Block block, Item.Properties properties) { super(block, properties.stacksTo(1)); }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand); if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        // Without sneaking or carrying, use passes so the item behaves as an ordinary block item.
        if (!player.isShiftKeyDown() && !ShoulderCarry.isCarrying(player)) return InteractionResult.PASS;
        if (player instanceof ServerPlayer server) { if (player.isShiftKeyDown()) ShoulderCarry.toggle(server); else ModernRuntime.open(server, PortablePlayerItem.identity(stack), BlockPos.ZERO, true); }
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
    }

    @Override
    public InteractionResult place(BlockPlaceContext context) {
        // The id is read before placing because a successful place can shrink the stack to empty.
        ItemStack stack = context.getItemInHand(); UUID identity = PortablePlayerItem.identity(stack);
        InteractionResult result = super.place(context);
        if (result.consumesAction() && context.getPlayer() instanceof ServerPlayer player) {
            ShoulderCarry.stop(player);
            // A stack still present after placement, for example in creative mode, gets a fresh id
            // holding a JSON copy of the state, so the placed block and the item stop sharing one
            // device.
            if (!stack.isEmpty()) {
                UUID replacement = UUID.randomUUID(); ModernData data = ModernData.get(player.level().getServer());
                data.devices.put(replacement.toString(), PlayerState.fromJson(data.device(identity).toJson())); data.setDirty();
                stack.set(ModDataComponents.PLAYER_ID, replacement.toString());
            }
        }
        return result;
    }
}
