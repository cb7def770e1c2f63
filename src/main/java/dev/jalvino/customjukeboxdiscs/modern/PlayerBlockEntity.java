/*
 * Block entity of a placed music player; its only state is the device id that keys its saved
 * PlayerState and runtime Source. A fresh block gets a random id, which is replaced by the
 * PLAYER_ID component when the block is placed from an item carrying one, written back into that
 * component when the block becomes an item, and stored in block data as PlayerId.
 */
package dev.jalvino.customjukeboxdiscs.modern;

import dev.jalvino.customjukeboxdiscs.content.ModBlockEntities;
import dev.jalvino.customjukeboxdiscs.content.ModDataComponents;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class PlayerBlockEntity extends BlockEntity {
    private UUID identity = UUID.randomUUID();

    public PlayerBlockEntity(BlockPos pos, BlockState state) { super(ModBlockEntities.MUSIC_PLAYER.get(), pos, state); }

    public UUID id() { return identity; }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder builder) { super.collectImplicitComponents(builder); builder.set(ModDataComponents.PLAYER_ID.get(), identity.toString()); }

    @Override
    protected void applyImplicitComponents(DataComponentGetter input) { super.applyImplicitComponents(input); String saved = input.get(ModDataComponents.PLAYER_ID.get()); if (saved != null) identity = UUID.fromString(saved); }

    @Override
    protected void saveAdditional(ValueOutput output) { super.saveAdditional(output); output.putString("PlayerId", identity.toString()); }

    /**
     * When PlayerId is absent, the current id, random or taken from the item, is kept.
     */
    @Override
    protected void loadAdditional(ValueInput input) { super.loadAdditional(input); identity = UUID.fromString(input.getStringOr("PlayerId", identity.toString())); }
}
