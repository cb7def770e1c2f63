package dev.jalvino.customjukeboxdiscs.permission;

import java.util.UUID;

/** The player asking to upload. */
public record AccessSubject(UUID id, boolean operator) {}
