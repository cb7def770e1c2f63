// Stand-in for Minecraft.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final RegistryAccess registryAccess = new RegistryAccess();

    public abstract boolean isClientSide();
    public MinecraftServer getServer() { return null; }
    public RegistryAccess registryAccess() { return registryAccess; }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored, and any block entity here is dropped and rebuilt even when the state
        // is unchanged; Minecraft returns false for an identical state and keeps it.
        removeBlock(pos, false);
        blocks.put(pos, state);
        if (state.getBlock() instanceof EntityBlock block) {
            BlockEntity entity = block.newBlockEntity(pos, state);
            entity.setLevel(this);
            blockEntities.put(pos, entity);
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean moving) {
        blocks.remove(pos);
        BlockEntity entity = blockEntities.remove(pos);
        if (entity != null) entity.setRemoved();
        return true;
    }

    public boolean addFreshEntity(Entity entity) { entities.add(entity); return true; }
    public void removeEntity(Entity entity) { entities.remove(entity); }
    public Iterable<Entity> getAllEntities() { return List.copyOf(entities); }
    public Entity getEntity(int id) { return entities.stream().filter(entity -> entity.getId() == id).findFirst().orElse(null); }
}
