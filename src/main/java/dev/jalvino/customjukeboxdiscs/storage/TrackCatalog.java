package dev.jalvino.customjukeboxdiscs.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

/** Every uploaded track by hash; a JSON array of TrackMetadata, read at server start and written when sharing changes. */
public final class TrackCatalog {
    private static final Gson JSON = new GsonBuilder().setPrettyPrinting().create();
    private final Path file;
    /**
     * Keeps insertion order, so views and the saved file keep upload order.
     */
    private final Map<String, TrackMetadata> tracks = new LinkedHashMap<>();

    private TrackCatalog(Path file) { this.file = file; }

    /** A missing file gives an empty catalog. */
    public static TrackCatalog load(Path file) {
        TrackCatalog catalog = new TrackCatalog(file);
        // A null file is the catalog used before a server starts; it loads empty and never saves.
        if (file == null || !Files.exists(file)) return catalog;
        try {
            // An empty file parses to null and gives an empty catalog; a repeated hash keeps the
            // later entry.
            TrackMetadata[] saved = JSON.fromJson(Files.readString(file), TrackMetadata[].class);
            if (saved != null) for (TrackMetadata track : saved) catalog.tracks.put(track.reference().sha256(), track);
        } catch (IOException error) {
            // A read failure stops loading, instead of starting with an empty catalog that the
            // next save would write over the file.
            throw new UncheckedIOException("Cannot read the track catalog " + file, error);
        }
        return catalog;
    }

    public Optional<TrackMetadata> find(String hash) { return Optional.ofNullable(tracks.get(hash)); }

    /**
     * Returns the live map, not a copy; changes made through it are saved only at the next
     * setShared.
     */
    public Map<String, TrackMetadata> tracks() { return tracks; }

    /** "own" gives the player's uploads, "shared" the shared tracks, and "all" every track; rows filter those by access. */
    public Collection<TrackMetadata> view(UUID player, boolean operator, String scope) {
        return switch (scope) {
            // The own and shared lists are fixed snapshots, while all is a live view of the map.
            case "own" -> tracks.values().stream().filter(track -> player.equals(track.uploader())).toList();
            case "shared" -> tracks.values().stream().filter(TrackMetadata::shared).toList();
            default -> tracks.values();
        };
    }

    /** Only the uploader or an operator may change sharing; the change is saved at once. */
    public boolean setShared(UUID player, boolean operator, String hash, boolean shared) {
        TrackMetadata track = tracks.get(hash);
        if (track == null || !(operator || owns(player, hash))) return false;
        // Replaces the entry with a new record that changes only the sharing flag; put on an
        // existing key keeps its place in the order.
        tracks.put(hash, new TrackMetadata(track.reference(), track.uploader(), shared));
        save();
        return true;
    }

    public boolean isShared(String hash) { return find(hash).map(TrackMetadata::shared).orElse(false); }

    public boolean owns(UUID player, String hash) { return find(hash).map(track -> player.equals(track.uploader())).orElse(false); }

    private void save() {
        if (file == null) return;
        try {
            // Creates the mod's folder on the first save in a new world.
            Files.createDirectories(file.getParent());
            // Writes the whole catalog each time; if the write fails, the change stays in memory
            // but not on disk.
            Files.writeString(file, JSON.toJson(List.copyOf(tracks.values())));
        } catch (IOException error) {
            throw new UncheckedIOException("Cannot write the track catalog " + file, error);
        }
    }
}
