/*
 * Holds the outcome of inspecting an audio file: its format, SHA-256 string, size in bytes and
 * duration in milliseconds.
 */
package dev.jalvino.customjukeboxdiscs.storage;

import dev.jalvino.customjukeboxdiscs.content.disc.AudioFormat;

public record InspectionResult(AudioFormat format, String sha256, long byteCount, long durationMillis) {
    /**
     * The compact constructor rejects zero or negative byteCount and durationMillis, so every
     * instance has both values positive.
     */
    public InspectionResult {
        if (byteCount <= 0) throw new IllegalArgumentException("byteCount must be positive");
        if (durationMillis <= 0) throw new IllegalArgumentException("durationMillis must be positive");
    }
}
