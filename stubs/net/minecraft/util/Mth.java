// Stand-in for Minecraft.
package net.minecraft.util;

public final class Mth {
    public static int clamp(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }

    private Mth() {}
}
