/*
 * A payload that names only a playback anchor, asking for playback there to stop. Its codec does
 * no more than delegate to the anchor's own stream codec, so this payload's wire form is exactly
 * an encoded anchor.
 */
package dev.jalvino.customjukeboxdiscs.network.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Asks to stop playback at one jukebox location. */
public record JukeboxStop(PlaybackAnchor anchor) implements CustomPacketPayload {
    public static final Type<JukeboxStop> TYPE = new Type<>(Identifier.fromNamespaceAndPath("customjukeboxdiscs", "jukebox_stop"));
    /**
     * The codec wraps the private encode and decode pair below.
     */
    public static final StreamCodec<FriendlyByteBuf, JukeboxStop> STREAM_CODEC = StreamCodec.of(JukeboxStop::encode, JukeboxStop::decode);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    private static JukeboxStop decode(FriendlyByteBuf buf) {
        // No extra checks here; any validation comes from the anchor codec.
        return new JukeboxStop(PlaybackAnchor.STREAM_CODEC.decode(buf));
    }
    private static void encode(FriendlyByteBuf buf, JukeboxStop value) {
        PlaybackAnchor.STREAM_CODEC.encode(buf, value.anchor);
    }
}
