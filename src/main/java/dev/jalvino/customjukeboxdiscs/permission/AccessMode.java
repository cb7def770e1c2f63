package dev.jalvino.customjukeboxdiscs.permission;

/** Who may upload: everyone not on the deny list, or only those on the allow list. */
public enum AccessMode { EVERYONE, ALLOW_LIST }
