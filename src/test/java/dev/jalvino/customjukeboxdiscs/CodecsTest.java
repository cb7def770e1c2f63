/*
 * Checks that the mod's saved data and network payloads come back unchanged from their codecs, and
 * that out-of-range values are refused. The first test runs ModernData through its codec over NBT.
 * The other two use roundTrip on jukebox and library payloads and also call their constructors and
 * decoder with bad values, expecting IllegalArgumentException.
 */
package dev.jalvino.customjukeboxdiscs;

import dev.jalvino.customjukeboxdiscs.modern.ModernData;
import dev.jalvino.customjukeboxdiscs.network.payload.JukeboxSettings;
import dev.jalvino.customjukeboxdiscs.network.payload.JukeboxStop;
import dev.jalvino.customjukeboxdiscs.network.payload.LibraryShareRequest;
import dev.jalvino.customjukeboxdiscs.network.payload.PlaybackAnchor;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.NbtOps;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class CodecsTest {
    /**
     * Encodes into a new buffer and decodes from that same buffer, so the read starts where the
     * write began; an equal result shows the stream codec reads back every field it wrote.
     */
    static <T> T roundTrip(StreamCodec<FriendlyByteBuf, T> codec, T value) {
        FriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        codec.encode(buffer, value);
        return codec.decode(buffer);
    }

    @Test
    void savedDevicesAndPlaylistsComeBackFromTheCodec() {
        ModernData data = new ModernData();
        UUID device = UUID.randomUUID(), player = UUID.randomUUID();
        // Starting on the list (a, b) at index 1 makes "b" the current track, which the decoded
        // copy must still report.
        data.device(device).start(List.of("a", "b"), 1);
        data.device(device).volume = 0.5F;
        data.library(player).put("Road", new ArrayList<>(List.of("b", "a")));
        // An empty playlist is saved too, so the decoded library must keep a key with no tracks.
        data.library(player).put("Mix", new ArrayList<>());
        ModernData back = ModernData.CODEC.parse(NbtOps.INSTANCE, ModernData.CODEC.encodeStart(NbtOps.INSTANCE, data).getOrThrow()).getOrThrow();
        assertEquals("b", back.device(device).current());
        assertEquals(0.5F, back.device(device).volume);
        // The keys must come back in insertion order, Road before Mix, not sorted.
        assertEquals(List.of("Road", "Mix"), List.copyOf(back.library(player).keySet()));
        assertEquals(List.of("b", "a"), back.library(player).get("Road"));
    }

    @Test
    void jukeboxPayloadsRoundTripAndSettingsOutOfRangeAreRefused() {
        PlaybackAnchor anchor = PlaybackAnchor.device(UUID.randomUUID());
        // (1024, 0) is accepted, while the refused pairs below show that 0 and 1025 fail for the
        // first value and -1 and 101 fail for the second.
        assertEquals(new JukeboxSettings(anchor, 1024, 0), roundTrip(JukeboxSettings.STREAM_CODEC, new JukeboxSettings(anchor, 1024, 0)));
        assertEquals(new JukeboxStop(anchor), roundTrip(JukeboxStop.STREAM_CODEC, new JukeboxStop(anchor)));
        for (int[] settings : new int[][]{{0, 50}, {1025, 50}, {64, -1}, {64, 101}}) assertThrows(IllegalArgumentException.class, () -> new JukeboxSettings(anchor, settings[0], settings[1]));
        // Writes the raw fields by hand, the anchor's device id and then two var-ints, so that
        // 2000 reaches the decoder without passing the constructor; decoding must refuse it on its
        // own.
        FriendlyByteBuf tooFar = new RegistryFriendlyByteBuf();
        tooFar.writeUUID(anchor.device());
        tooFar.writeVarInt(2000);
        tooFar.writeVarInt(50);
        assertThrows(IllegalArgumentException.class, () -> JukeboxSettings.STREAM_CODEC.decode(tooFar));
    }

    @Test
    void libraryShareRequestsRoundTripAndABadHashPageOrScopeIsRefused() {
        // Sixty-four lowercase hex digits. The refusals below change one thing at a time: upper
        // case, one digit short, a negative page, or an unknown scope.
        String hash = "0123456789abcdef".repeat(4);
        assertEquals(new LibraryShareRequest(hash, true, 3, "shared"), roundTrip(LibraryShareRequest.STREAM_CODEC, new LibraryShareRequest(hash, true, 3, "shared")));
        assertThrows(IllegalArgumentException.class, () -> new LibraryShareRequest(hash.toUpperCase(), true, 0, "all"));
        assertThrows(IllegalArgumentException.class, () -> new LibraryShareRequest(hash.substring(1), true, 0, "all"));
        assertThrows(IllegalArgumentException.class, () -> new LibraryShareRequest(hash, true, -1, "own"));
        assertThrows(IllegalArgumentException.class, () -> new LibraryShareRequest(hash, true, 0, "mine"));
    }
}
