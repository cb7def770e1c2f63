// Stand-in for Minecraft: packed as 26 bits of x, 26 of z, 12 of y.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public long asLong() { return ((long) getX() & 0x3FFFFFF) << 38 | ((long) getZ() & 0x3FFFFFF) << 12 | (long) getY() & 0xFFF; }

    public static BlockPos of(long packed) { return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38)); }

    public BlockPos relative(Direction direction) { return new BlockPos(getX() + direction.getStepX(), getY() + direction.getStepY(), getZ() + direction.getStepZ()); }
}
