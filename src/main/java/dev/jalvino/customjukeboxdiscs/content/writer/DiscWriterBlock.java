/*
 * Declares the disc writer block, which attaches a new DiscWriterBlockEntity at each position
 * where it is placed; all other behaviour comes from Block with the given properties.
 */
package dev.jalvino.customjukeboxdiscs.content.writer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class DiscWriterBlock extends Block implements EntityBlock {
    public DiscWriterBlock(Properties properties) { super(properties); }

    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new DiscWriterBlockEntity(pos, state); }
}
