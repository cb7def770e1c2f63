// Stand-in for Minecraft: a sound that updates itself each client tick.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
    boolean isStopped();
    void tick();
}
