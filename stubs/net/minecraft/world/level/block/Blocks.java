// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = new Block(BlockBehaviour.Properties.of());
    /**
     * A plain block here, with no block entity, unlike Minecraft's jukebox.
     */
    public static final Block JUKEBOX = new Block(BlockBehaviour.Properties.of());

    private Blocks() {}
}
