// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server) { this.server = server; }

    @Override public boolean isClientSide() { return false; }
    @Override public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public List<ServerPlayer> players() { return server.getPlayerList().getPlayers().stream().filter(player -> player.level() == this).toList(); }

    @SuppressWarnings("unchecked")
    public void tick() {
        for (BlockEntity entity : new ArrayList<>(blockEntities.values())) {
            if (entity.isRemoved() || !(entity.getBlockState().getBlock() instanceof EntityBlock block)) continue;
            // getTicker is asked every tick here, while Minecraft asks once when the block entity
            // is added and keeps the ticker.
            BlockEntityTicker<BlockEntity> ticker = block.getTicker(this, entity.getBlockState(), (BlockEntityType<BlockEntity>) entity.getType());
            if (ticker != null) ticker.tick(this, entity.getBlockPos(), entity.getBlockState(), entity);
        }
        players().forEach(ServerPlayer::tick);
    }
}
