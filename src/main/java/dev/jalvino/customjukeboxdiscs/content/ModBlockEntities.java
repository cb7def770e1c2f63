/*
 * Registers three block-entity types (disc writer, disc rack, music player) in the
 * "customjukeboxdiscs" namespace through one NeoForge deferred register. Each supplier runs only
 * when the block-entity registry is populated, and it calls get() on the matching ModBlocks
 * holder, so that block must already be registered by then. Each type is bound to exactly one
 * block and builds its entity through the entity class's constructor reference. Callers reach the
 * types through the static holders once registration has finished.
 */
package dev.jalvino.customjukeboxdiscs.content;

import dev.jalvino.customjukeboxdiscs.content.rack.DiscRackBlockEntity;
import dev.jalvino.customjukeboxdiscs.content.writer.DiscWriterBlockEntity;
import dev.jalvino.customjukeboxdiscs.modern.PlayerBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Deferred registers for every block-entity type shipped by the mod. */
public final class ModBlockEntities {

    /** Deferred register backing every block-entity registration in the mod. */
    public static final DeferredRegister<BlockEntityType<?>> REGISTRAR =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "customjukeboxdiscs");

    /** Disc Writer block entity. */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DiscWriterBlockEntity>> DISC_WRITER =
            REGISTRAR.register("disc_writer", () -> new BlockEntityType<>(
                    DiscWriterBlockEntity::new, new Block[]{ModBlocks.DISC_WRITER.get()}));

    /** Disc Rack block entity. */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DiscRackBlockEntity>> DISC_RACK =
            REGISTRAR.register("disc_rack", () -> new BlockEntityType<>(
                    DiscRackBlockEntity::new, new Block[]{ModBlocks.DISC_RACK.get()}));

    /** Music Player block entity. */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PlayerBlockEntity>> MUSIC_PLAYER =
            REGISTRAR.register("music_player", () -> new BlockEntityType<>(
                    PlayerBlockEntity::new, new Block[]{ModBlocks.MUSIC_PLAYER.get()}));

    /**
     * The private constructor blocks instantiation, because the class only carries static registry
     * holders.
     */
    private ModBlockEntities() {
    }
}
