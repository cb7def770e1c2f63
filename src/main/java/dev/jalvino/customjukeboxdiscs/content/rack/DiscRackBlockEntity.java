/*
 * Block entity of the disc rack, bound to the DISC_RACK type; it declares no fields of its own.
 */
package dev.jalvino.customjukeboxdiscs.content.rack;

import dev.jalvino.customjukeboxdiscs.content.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class DiscRackBlockEntity extends BlockEntity {
    public DiscRackBlockEntity(BlockPos pos, BlockState state) { super(ModBlockEntities.DISC_RACK.get(), pos, state); }
}
