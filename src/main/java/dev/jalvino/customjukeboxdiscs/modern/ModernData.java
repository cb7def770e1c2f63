/*
 * Server-wide saved data kept in the overworld's data storage. It holds a PlayerState per device
 * id and, per player id, named track lists. Everything is serialized as a single UTF-8 JSON string
 * inside a byte-buffer field named "payload". device and library create missing entries and mark
 * the data dirty; removeTrack deletes a track hash from every device and list.
 */
package dev.jalvino.customjukeboxdiscs.modern;

import com.google.gson.Gson;
import com.mojang.serialization.Codec;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public final class ModernData extends SavedData {
    private static final Gson JSON = new Gson();
    /**
     * duplicate() lets decoding read the bytes without moving the position of the codec's buffer.
     */
    public static final Codec<ModernData> CODEC = Codec.BYTE_BUFFER.fieldOf("payload").codec().xmap(
            bytes -> decode(StandardCharsets.UTF_8.decode(bytes.duplicate()).toString()),
            data -> ByteBuffer.wrap(data.encode().getBytes(StandardCharsets.UTF_8)));

    public final Map<String, PlayerState> devices = new HashMap<>();
    /**
     * Each inner LinkedHashMap keeps the player's list names in insertion order.
     */
    public final Map<String, LinkedHashMap<String, List<String>>> libraries = new HashMap<>();

    public static ModernData get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(new SavedDataType<>(
                Identifier.fromNamespaceAndPath("customjukeboxdiscs", "players"),
                ModernData::new, CODEC, null));
    }

    /**
     * The data is marked dirty only when a new entry is created, so callers that change a returned
     * state must mark it themselves.
     */
    public PlayerState device(UUID id) {
        return devices.computeIfAbsent(id.toString(), ignored -> {
            setDirty();
            return new PlayerState();
        });
    }

    public LinkedHashMap<String, List<String>> library(UUID player) {
        return libraries.computeIfAbsent(player.toString(), ignored -> {
            setDirty();
            return new LinkedHashMap<>();
        });
    }

    /**
     * This marks the data dirty even when the hash appears nowhere.
     */
    public void removeTrack(String hash) {
        devices.values().forEach(state -> state.remove(hash));
        libraries.values().forEach(lists -> lists.values().forEach(list -> list.removeIf(hash::equals)));
        setDirty();
    }

    public static ModernData decode(String json) {
        // Gson returns null for empty input; the result is then empty data instead of an error.
        Contents saved = JSON.fromJson(json, Contents.class);
        ModernData data = new ModernData();
        if (saved != null) {
            data.devices.putAll(saved.devices());
            data.libraries.putAll(saved.libraries());
        }
        return data;
    }

    public String encode() {
        return JSON.toJson(new Contents(devices, libraries));
    }

    private record Contents(
            Map<String, PlayerState> devices,
            Map<String, LinkedHashMap<String, List<String>>> libraries) {}
}
