// Stand-in for Minecraft.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) { super(context.getPlayer(), context.getHand(), context.getHitResult()); }

    @Override public BlockPos getClickedPos() {
        BlockPos clicked = super.getClickedPos();
        // Only air counts as replaceable here, unlike Minecraft.
        return getLevel().getBlockState(clicked).isAir() ? clicked : clicked.relative(getHitResult().getDirection());
    }
}
