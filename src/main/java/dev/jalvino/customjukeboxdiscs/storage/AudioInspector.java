/*
 * Declares inspection of an audio file against a media duration limit in milliseconds and a
 * timeout, returning its result or throwing IOException.
 */
package dev.jalvino.customjukeboxdiscs.storage;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;

public interface AudioInspector {
    InspectionResult inspect(Path file, long mediaDurationLimitMillis, Duration timeout) throws IOException;
}
