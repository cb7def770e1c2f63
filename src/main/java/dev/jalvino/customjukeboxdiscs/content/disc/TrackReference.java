/*
 * Describes a track by its hash, title and length, with a codec for saving it and a stream codec
 * for sending it; both handle the same three fields.
 */
package dev.jalvino.customjukeboxdiscs.content.disc;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/** One library track: its content hash, its title and its length. */
public record TrackReference(String sha256, String title, long durationMillis) {
    public static final Codec<TrackReference> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("sha256").forGetter(TrackReference::sha256),
            Codec.STRING.fieldOf("title").forGetter(TrackReference::title),
            Codec.LONG.fieldOf("duration_millis").forGetter(TrackReference::durationMillis)).apply(instance, TrackReference::new));
    public static final StreamCodec<FriendlyByteBuf, TrackReference> STREAM_CODEC = StreamCodec.of(TrackReference::encode, TrackReference::decode);

    /**
     * Reads the fields in the order encode writes them; the hash is capped at 64 characters on
     * both sides, and the title uses the buffer's default length limit.
     */
    private static TrackReference decode(FriendlyByteBuf buf) { return new TrackReference(buf.readUtf(64), buf.readUtf(), buf.readVarLong()); }
    private static void encode(FriendlyByteBuf buf, TrackReference value) {
        buf.writeUtf(value.sha256, 64);
        buf.writeUtf(value.title);
        buf.writeVarLong(value.durationMillis);
    }
}
