/*
 * Declares storage of audio tracks keyed by SHA-256 and format: a temporary path is created from
 * an id, then committed under its hash and format.
 */
package dev.jalvino.customjukeboxdiscs.storage;

import dev.jalvino.customjukeboxdiscs.content.disc.AudioFormat;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Optional;
import java.util.UUID;

public interface TrackStorage {
    Path createTemporary(UUID id) throws IOException;

    /**
     * Empty when nothing is stored for this hash and format pair.
     */
    Optional<Path> find(String sha256, AudioFormat format);

    Path commit(Path temporary, String sha256, AudioFormat format) throws IOException;

    /**
     * Deletion takes only the hash, with no format argument.
     */
    void delete(String sha256) throws IOException;
}
