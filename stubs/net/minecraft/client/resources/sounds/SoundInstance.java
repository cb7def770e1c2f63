// Stand-in for Minecraft.
package net.minecraft.client.resources.sounds;

import net.minecraft.util.RandomSource;

public interface SoundInstance {
    double getX();
    double getY();
    double getZ();
    float getVolume();

    static RandomSource createUnseededRandom() { return RandomSource.create(); }

    enum Attenuation { NONE, LINEAR }
}
