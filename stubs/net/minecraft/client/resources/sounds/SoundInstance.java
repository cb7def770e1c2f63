// Stand-in for Minecraft.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    Identifier getIdentifier();
    double getX();
    double getY();
    double getZ();
    float getVolume();
    Attenuation getAttenuation();

    static RandomSource createUnseededRandom() { return RandomSource.create(); }

    enum Attenuation { NONE, LINEAR }
}
