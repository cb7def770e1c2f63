// Stand-in for Minecraft.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public void writeVarLong(long value) {
        while ((value & ~0x7FL) != 0) { source.writeByte((int) (value & 0x7F) | 0x80); value >>>= 7; }
        source.writeByte((int) value);
    }

    public long readVarLong() {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 64) throw new IllegalStateException("VarLong too big");
            byte next = source.readByte(); value |= (long) (next & 0x7F) << shift;
            if ((next & 0x80) == 0) return value;
        }
    }

    public void writeVarInt(int value) { writeVarLong(value & 0xFFFFFFFFL); }
    /**
     * Reads up to ten bytes and keeps the low 32 bits, while Minecraft stops at five.
     */
    public int readVarInt() { return (int) readVarLong(); }

    public void writeUtf(String value) { writeUtf(value, Short.MAX_VALUE); }
    public String readUtf() { return readUtf(Short.MAX_VALUE); }

    public void writeUtf(String value, int maxLength) {
        // Minecraft throws Netty's EncoderException here, not IllegalArgumentException.
        if (value.length() > maxLength) throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length); source.writeBytes(bytes);
    }

    public String readUtf(int maxLength) {
        int length = readVarInt();
        // Minecraft throws DecoderException for both length checks.
        if (length < 0 || length > maxLength * 3) throw new IllegalStateException("The received encoded string buffer length is out of bounds");
        // Too few readable bytes make Netty throw IndexOutOfBoundsException; Minecraft checks
        // first and throws DecoderException.
        byte[] bytes = new byte[length]; source.readBytes(bytes);
        String value = new String(bytes, StandardCharsets.UTF_8);
        if (value.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + value.length() + " > " + maxLength + ")");
        return value;
    }

    public void writeUUID(UUID value) { source.writeLong(value.getMostSignificantBits()); source.writeLong(value.getLeastSignificantBits()); }
    public UUID readUUID() { return new UUID(source.readLong(), source.readLong()); }
    public void writeBlockPos(BlockPos pos) { source.writeLong(pos.asLong()); }
    public BlockPos readBlockPos() { return BlockPos.of(source.readLong()); }
    public void writeBoolean(boolean value) { source.writeBoolean(value); }
    public boolean readBoolean() { return source.readBoolean(); }
    public void writeDouble(double value) { source.writeDouble(value); }
    public double readDouble() { return source.readDouble(); }
    public void writeFloat(float value) { source.writeFloat(value); }
    public float readFloat() { return source.readFloat(); }
    public int readableBytes() { return source.readableBytes(); }
}
