/*
 * A payload that starts a track on a client for one device; because it carries the elapsed time, a
 * listener who arrives late starts mid-track.
 */
package dev.jalvino.customjukeboxdiscs.network.payload;

import dev.jalvino.customjukeboxdiscs.content.disc.TrackReference;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Starts a track for one playback location, elapsedMillis into it. */
public record JukeboxPlay(PlaybackAnchor anchor, TrackReference track, long elapsedMillis) implements CustomPacketPayload {
    public static final Type<JukeboxPlay> TYPE = new Type<>(Identifier.fromNamespaceAndPath("customjukeboxdiscs", "jukebox_play"));
    public static final StreamCodec<FriendlyByteBuf, JukeboxPlay> STREAM_CODEC = StreamCodec.of(JukeboxPlay::encode, JukeboxPlay::decode);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    /**
     * Decode reads the anchor, then the track, then the elapsed time, in the exact order encode
     * writes them; changing one side alone misreads the payload.
     */
    private static JukeboxPlay decode(FriendlyByteBuf buf) {
        return new JukeboxPlay(PlaybackAnchor.STREAM_CODEC.decode(buf), TrackReference.STREAM_CODEC.decode(buf), buf.readVarLong());
    }
    private static void encode(FriendlyByteBuf buf, JukeboxPlay value) {
        PlaybackAnchor.STREAM_CODEC.encode(buf, value.anchor);
        TrackReference.STREAM_CODEC.encode(buf, value.track);
        buf.writeVarLong(value.elapsedMillis);
    }
}
