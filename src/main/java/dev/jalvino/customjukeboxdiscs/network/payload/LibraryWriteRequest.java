package dev.jalvino.customjukeboxdiscs.network.payload;

/** Names one library track by its SHA-256: 64 lowercase hexadecimal characters. */
public record LibraryWriteRequest(String sha256) {
    public LibraryWriteRequest {
        // Uppercase hex and strings of 63 or 65 characters are refused.
        if (sha256 == null || !sha256.matches("[0-9a-f]{64}")) throw new IllegalArgumentException("Invalid track hash");
    }
}
