/*
 * Holds a device's playback queue, play order, cursor and settings, and can be serialized whole to
 * JSON with Gson. queue keeps the chosen tracks in their original order, while order is the
 * sequence actually played, possibly shuffled. cursor indexes into order. start, setShuffle, next,
 * previous and remove all keep cursor pointing at a sensible entry of order. view exposes only the
 * scalar settings, not the lists.
 */
package dev.jalvino.customjukeboxdiscs.modern;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Durable generic playback state of one device. */
public final class PlayerState {
    public List<String> queue = new ArrayList<>();
    public List<String> order = new ArrayList<>();
    /**
     * repeat is compared with 1 (repeat the current track on automatic advance) and 2 (loop the
     * whole order); any other value stops at the end.
     */
    public int cursor, repeat;
    public boolean playing, shuffle;
    public float volume = .75f;
    public int range = 64;
    public long elapsed;
    public String playlist = "";

    /**
     * Keeps range within 1..128; for example, 500 becomes 128 and 0 becomes 1.
     */
    public void setRange(int r) { range = Math.clamp(r, 1, 128); }

    /**
     * Returns the empty string when cursor falls outside order, including when order is empty.
     */
    public String current() { return cursor >= 0 && cursor < order.size() ? order.get(cursor) : ""; }

    public void start(List<String> tracks, int index) {
        // Drops duplicate hashes, keeping the first occurrence, and then keeps at most the first
        // 256.
        queue = new ArrayList<>(tracks.stream().distinct().limit(256).toList());
        order = new ArrayList<>(queue);
        // Clamps index into the list; with an empty list, min gives -1 and max lifts it to 0.
        cursor = Math.max(0, Math.min(index, order.size() - 1));
        // The chosen track is moved to the front before shuffling, so it still plays first: for
        // [a,b,c] with index 2, order starts with c.
        if (shuffle && !order.isEmpty()) {
            String first = order.remove(cursor);
            Collections.shuffle(order);
            order.addFirst(first);
            cursor = 0;
        }
        elapsed = 0;
        playing = !order.isEmpty();
    }

    public void setShuffle(boolean enabled) {
        String current = current();
        shuffle = enabled;
        order = new ArrayList<>(queue);
        if (enabled) Collections.shuffle(order);
        // If the current track is absent, indexOf gives -1 and cursor falls back to 0.
        cursor = Math.max(0, order.indexOf(current));
        if (enabled && !current.isEmpty()) {
            order.remove(current);
            order.addFirst(current);
            cursor = 0;
        }
    }

    public void next(boolean automatic) {
        elapsed = 0;
        if (order.isEmpty()) { playing = false; return; }
        // An automatic advance under repeat 1 keeps cursor, so the same track restarts because
        // elapsed is already reset.
        if (automatic && repeat == 1) return;
        if (cursor + 1 < order.size()) { cursor++; return; }
        if (repeat == 2) {
            if (shuffle) Collections.shuffle(order);
            cursor = 0;
        } else playing = false;
    }

    public void previous() { cursor = Math.max(0, cursor - 1); elapsed = 0; }

    public void remove(String hash) {
        String before = current();
        int removed = order.indexOf(hash);
        queue.removeIf(hash::equals);
        order.removeIf(hash::equals);
        // Shifts cursor back so it stays on the same track: order [a,b,c] with cursor 2 on c,
        // removing a, gives cursor 1.
        if (removed >= 0 && removed < cursor) cursor--;
        if (before.equals(hash)) {
            elapsed = 0;
            // When the playing track itself was removed, cursor now points at the following track,
            // or at the last one if it was at the end.
            cursor = Math.min(cursor, Math.max(0, order.size() - 1));
        }
        if (order.isEmpty()) {
            playing = false;
            cursor = 0;
            elapsed = 0;
        }
    }

    private static final Gson JSON = new Gson();

    public String toJson() {
        // Gson writes the instance fields; the static JSON field is not included.
        return JSON.toJson(this);
    }

    public View view() { return new View(elapsed, playing, shuffle, repeat, volume, range); }
    public record View(long elapsed, boolean playing, boolean shuffle, int repeat, float volume, int range) {}

    public static PlayerState fromJson(String json) {
        return JSON.fromJson(json, PlayerState.class);
    }
}
