// Stand-in for NeoForge: who a payload came from; work runs at once, as the stand-in has one thread.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    default void enqueueWork(Runnable task) { task.run(); }
}
