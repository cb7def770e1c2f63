// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public final class StructureTemplate {
    public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {}

    private StructureTemplate() {}
}
