// Stand-in for Minecraft: keeps and ticks its sounds; there is no audio device.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    public void play(SoundInstance sound) { playing.add(sound); }
    public void stop(SoundInstance sound) { playing.remove(sound); }
    public void stop() { playing.clear(); }
    public List<SoundInstance> playing() { return List.copyOf(playing); }

    /**
     * Non-tickable sounds stay listed until stopped, since no audio ever finishes here.
     */
    public void tick() {
        for (SoundInstance sound : playing()) if (sound instanceof TickableSoundInstance tickable) {
            tickable.tick();
            if (tickable.isStopped()) playing.remove(sound);
        }
    }
}
