package dev.jalvino.customjukeboxdiscs.content.disc;

/** Audio file formats a track can be stored in. */
public enum AudioFormat { OGG, MP3, WAV, FLAC }
