/*
 * A network payload carrying range and volume for one playback anchor. The compact constructor
 * rejects out-of-range values, and it runs both on direct construction and during decode. Encode
 * and decode write the anchor, then range and volume as var-ints, in the same order.
 */
package dev.jalvino.customjukeboxdiscs.network.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Validated range and volume settings for one jukebox playback location. */
public record JukeboxSettings(PlaybackAnchor anchor, int range, int volume) implements CustomPacketPayload {
    public static final Type<JukeboxSettings> TYPE = new Type<>(Identifier.fromNamespaceAndPath("customjukeboxdiscs", "jukebox_settings"));
    public static final StreamCodec<FriendlyByteBuf, JukeboxSettings> STREAM_CODEC = StreamCodec.of(JukeboxSettings::encode, JukeboxSettings::decode);

    public JukeboxSettings {
        // Accepted ranges are 1..1024 and volume 0..100; a decoded packet outside these throws
        // while it is being read.
        if (range < 1 || range > 1024 || volume < 0 || volume > 100) {
            throw new IllegalArgumentException("Invalid jukebox audio settings");
        }
    }

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    private static JukeboxSettings decode(FriendlyByteBuf buf) {
        // Field order must mirror encode: anchor, range, then volume.
        return new JukeboxSettings(PlaybackAnchor.STREAM_CODEC.decode(buf), buf.readVarInt(), buf.readVarInt());
    }
    private static void encode(FriendlyByteBuf buf, JukeboxSettings value) {
        PlaybackAnchor.STREAM_CODEC.encode(buf, value.anchor);
        buf.writeVarInt(value.range);
        buf.writeVarInt(value.volume);
    }
}
