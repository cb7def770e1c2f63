package dev.jalvino.customjukeboxdiscs.storage;

import dev.jalvino.customjukeboxdiscs.content.disc.TrackReference;

import java.util.UUID;

/** A catalog entry: the track, the player who uploaded it, and whether it is shared with everyone. */
public record TrackMetadata(TrackReference reference, UUID uploader, boolean shared) {}
