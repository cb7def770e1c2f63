// Stand-in for Minecraft.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;

import java.nio.ByteBuffer;
import java.util.Map;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    public Tag createString(String value) { return new StringTag(value); }
    /**
     * Minecraft's NbtOps stores a double tag here.
     */
    public Tag createNumeric(Number value) { return new NumericTag(value); }
    public Tag createByteList(ByteBuffer value) { byte[] bytes = new byte[value.remaining()]; value.duplicate().get(bytes); return new ByteArrayTag(bytes); }
    public Tag createMap(Map<String, Tag> map) { CompoundTag tag = new CompoundTag(); tag.tags.putAll(map); return tag; }
    public String getString(Tag input) { return cast(input, StringTag.class).value(); }
    public Number getNumber(Tag input) { return cast(input, NumericTag.class).value(); }
    public ByteBuffer getByteBuffer(Tag input) { return ByteBuffer.wrap(cast(input, ByteArrayTag.class).value()); }
    public Map<String, Tag> getMap(Tag input) { return cast(input, CompoundTag.class).tags; }

    private static <T extends Tag> T cast(Tag input, Class<T> type) {
        // A wrong tag type throws here, while Minecraft's NbtOps gives an error result instead.
        if (!type.isInstance(input)) throw new IllegalArgumentException("Not a " + type.getSimpleName() + ": " + input);
        return type.cast(input);
    }
}
