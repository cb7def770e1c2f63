// Stand-in for Minecraft.
package net.minecraft.core;

public class Vec3i {
    private final int x, y, z;

    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    @Override public boolean equals(Object other) { return other instanceof Vec3i pos && pos.x == x && pos.y == y && pos.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
}
