/*
 * A payload that sets the shared flag of one library entry, identified by its hash, and names the
 * page and scope to return to. It has no checks of its own and relies on two other request records
 * for validation.
 */
package dev.jalvino.customjukeboxdiscs.network.payload;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record LibraryShareRequest(String sha256, boolean shared, int page, String scope) implements CustomPacketPayload {
    public static final Type<LibraryShareRequest> TYPE = new Type<>(Identifier.fromNamespaceAndPath("customjukeboxdiscs", "library_share"));
    public static final StreamCodec<FriendlyByteBuf, LibraryShareRequest> STREAM_CODEC = StreamCodec.of(LibraryShareRequest::encode, LibraryShareRequest::decode);

    /**
     * Both throwaway records are built only so their constructors throw on bad input; a failure
     * aborts this constructor and any decode.
     */
    public LibraryShareRequest {
        // Reuses the validation of the other library request payloads.
        new LibraryWriteRequest(sha256);
        new LibraryPageRequest(page, scope);
    }

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    /**
     * The hash is read with a 64-character cap and the scope with an 8-character cap, in the same
     * order that encode writes them.
     */
    private static LibraryShareRequest decode(FriendlyByteBuf b) { return new LibraryShareRequest(b.readUtf(64), b.readBoolean(), b.readVarInt(), b.readUtf(8)); }
    /**
     * writeUtf with a cap refuses strings longer than the cap, so both limits apply to sending as
     * well.
     */
    private static void encode(FriendlyByteBuf b, LibraryShareRequest p) { b.writeUtf(p.sha256, 64); b.writeBoolean(p.shared); b.writeVarInt(p.page); b.writeUtf(p.scope, 8); }
}
