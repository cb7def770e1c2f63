package dev.jalvino.customjukeboxdiscs.network.payload;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/** What a playback belongs to: a logical device, by its UUID. */
public record PlaybackAnchor(UUID device) {
    /**
     * A UUID goes on the wire as two longs, 16 bytes.
     */
    public static final StreamCodec<FriendlyByteBuf, PlaybackAnchor> STREAM_CODEC = StreamCodec.of((buf, value) -> buf.writeUUID(value.device), buf -> new PlaybackAnchor(buf.readUUID()));

    public static PlaybackAnchor device(UUID id) { return new PlaybackAnchor(id); }
}
