/*
 * Declares the mod's three blocks on one deferred register; each holder resolves to its block only
 * after the register is on the mod bus and the block registry event has run.
 */
package dev.jalvino.customjukeboxdiscs.content;

import dev.jalvino.customjukeboxdiscs.content.rack.DiscRackBlock;
import dev.jalvino.customjukeboxdiscs.content.writer.DiscWriterBlock;
import dev.jalvino.customjukeboxdiscs.modern.PlayerBlock;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Deferred registers for every block shipped by the mod. */
public final class ModBlocks {

    public static final DeferredRegister<Block> REGISTRAR = DeferredRegister.create(Registries.BLOCK, "customjukeboxdiscs");

    /**
     * Each supplier builds its block with default properties; other code reaches the block through
     * the holder, as the music player item does.
     */
    public static final DeferredHolder<Block, DiscWriterBlock> DISC_WRITER =
            REGISTRAR.register("disc_writer", () -> new DiscWriterBlock(BlockBehaviour.Properties.of()));

    public static final DeferredHolder<Block, DiscRackBlock> DISC_RACK =
            REGISTRAR.register("disc_rack", () -> new DiscRackBlock(BlockBehaviour.Properties.of()));

    public static final DeferredHolder<Block, PlayerBlock> MUSIC_PLAYER =
            REGISTRAR.register("music_player", () -> new PlayerBlock(BlockBehaviour.Properties.of()));

    private ModBlocks() {
    }
}
