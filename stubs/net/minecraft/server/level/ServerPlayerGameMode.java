// Stand-in for Minecraft.
package net.minecraft.server.level;

import net.minecraft.util.TriState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().use(level, player, hand);
    }

    /** An empty hand uses the block, unless the event was cancelled or denied; a held item is used on it. */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, hit.getBlockPos(), hit));
        if (event.isCanceled()) return InteractionResult.FAIL;
        if (stack.isEmpty()) return event.getUseBlock() == TriState.FALSE ? InteractionResult.PASS : level.getBlockState(hit.getBlockPos()).useWithoutItem(level, player, hit);
        // With an item held the block never gets the click in this stub, unlike Minecraft, which
        // lets the block react first unless the player sneaks.
        return stack.getItem().useOn(new UseOnContext(player, hand, hit));
    }
}
