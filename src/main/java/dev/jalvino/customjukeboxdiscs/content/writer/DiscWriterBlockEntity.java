/*
 * Block entity of the disc writer, bound to the DISC_WRITER type; it declares no fields of its
 * own.
 */
package dev.jalvino.customjukeboxdiscs.content.writer;

import dev.jalvino.customjukeboxdiscs.content.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class DiscWriterBlockEntity extends BlockEntity {
    public DiscWriterBlockEntity(BlockPos pos, BlockState state) { super(ModBlockEntities.DISC_WRITER.get(), pos, state); }
}
