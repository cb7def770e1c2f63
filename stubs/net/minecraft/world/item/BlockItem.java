// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; }

    @Override public InteractionResult useOn(UseOnContext context) { return place(new BlockPlaceContext(context)); }

    public InteractionResult place(BlockPlaceContext context) {
        Level level = context.getLevel(); BlockPos pos = context.getClickedPos();
        // Only air counts as free here; Minecraft also accepts replaceable blocks and checks for
        // entities in the way.
        if (!level.getBlockState(pos).isAir()) return InteractionResult.FAIL;
        level.setBlock(pos, block.defaultBlockState(), 3);
        BlockEntity entity = level.getBlockEntity(pos);
        if (entity != null) entity.applyComponentsFromItemStack(context.getItemInHand());
        context.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
}
