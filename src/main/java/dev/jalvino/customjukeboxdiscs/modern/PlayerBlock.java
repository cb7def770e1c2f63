/*
 * The placed Music Player block: on the server its block entity is passed to ModernRuntime.touch
 * every tick, and an empty-hand use passes the player, the device id and the position to
 * ModernRuntime.open.
 */
package dev.jalvino.customjukeboxdiscs.modern;

import dev.jalvino.customjukeboxdiscs.content.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The placed Music Player: its block entity keeps the device alive every server tick while it stands. */
public final class PlayerBlock extends Block implements EntityBlock {
    public PlayerBlock(Properties properties) { super(properties); }

    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new PlayerBlockEntity(pos, state); }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Clients get no ticker, and neither does any other block entity type; that type check is
        // what makes the cast to PlayerBlockEntity hold.
        return level.isClientSide() || type != ModBlockEntities.MUSIC_PLAYER.get() ? null : (tickLevel, pos, tickState, entity) -> ModernRuntime.touch((PlayerBlockEntity) entity);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The open call runs only where the player is a ServerPlayer; both sides still report
        // success, which marks the use as handled.
        if (player instanceof ServerPlayer server && level.getBlockEntity(pos) instanceof PlayerBlockEntity device) ModernRuntime.open(server, device.id(), pos, false);
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
    }
}
