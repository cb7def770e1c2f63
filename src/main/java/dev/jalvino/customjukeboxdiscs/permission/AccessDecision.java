package dev.jalvino.customjukeboxdiscs.permission;

/** Whether an upload is allowed, and why not when it is refused. */
public record AccessDecision(boolean allowed, String reason) {}
