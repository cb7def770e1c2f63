// Stand-in for NeoForge.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.util.TriState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends PlayerEvent {
    protected PlayerInteractEvent(Player player) { super(player); }

    public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        private TriState useBlock = TriState.DEFAULT;

        /**
         * Drops the hand, position and hit, which NeoForge exposes through getters.
         */
        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hit) { super(player); }

        public TriState getUseBlock() { return useBlock; }
        public void setUseBlock(TriState useBlock) { this.useBlock = useBlock; }
    }
}
