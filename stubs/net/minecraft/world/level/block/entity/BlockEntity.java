// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos pos;
    private final BlockState state;
    protected Level level;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type; this.pos = pos; this.state = state;
    }

    public BlockEntityType<?> getType() { return type; }
    public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public BlockPos getBlockPos() { return pos; }
    public BlockState getBlockState() { return state; }
    public boolean isRemoved() { return removed; }
    public void setRemoved() { removed = true; }

    protected void collectImplicitComponents(DataComponentMap.Builder builder) {}
    protected void applyImplicitComponents(DataComponentGetter input) {}
    protected void saveAdditional(ValueOutput output) {}
    protected void loadAdditional(ValueInput input) {}

    public final DataComponentMap collectComponents() { DataComponentMap.Builder builder = DataComponentMap.builder(); collectImplicitComponents(builder); return builder.build(); }
    /**
     * Only the hook runs; the stack's components are not kept on the block entity as Minecraft
     * keeps them.
     */
    public final void applyComponentsFromItemStack(ItemStack stack) { applyImplicitComponents(stack); }
    public final CompoundTag saveWithoutMetadata() { CompoundTag tag = new CompoundTag(); saveAdditional(new ValueOutput(tag)); return tag; }
    /**
     * Only loadAdditional runs; no stored components are read back, unlike Minecraft.
     */
    public final void loadWithComponents(CompoundTag tag) { loadAdditional(new ValueInput(tag)); }
}
