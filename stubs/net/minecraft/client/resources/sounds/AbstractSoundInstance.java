// Stand-in for Minecraft.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final Identifier identifier;
    protected final SoundSource source;
    protected final RandomSource random;
    protected float volume = 1;
    protected double x, y, z;
    protected SoundInstance.Attenuation attenuation = SoundInstance.Attenuation.LINEAR;

    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) { identifier = sound.location(); this.source = source; this.random = random; }

    @Override public double getX() { return x; }
    @Override public double getY() { return y; }
    @Override public double getZ() { return z; }
    /**
     * Minecraft also scales this by the chosen sound's own volume.
     */
    @Override public float getVolume() { return volume; }
}
