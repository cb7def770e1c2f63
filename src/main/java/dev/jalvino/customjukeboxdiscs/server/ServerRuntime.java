package dev.jalvino.customjukeboxdiscs.server;

import dev.jalvino.customjukeboxdiscs.client.ClientPlayback;
import dev.jalvino.customjukeboxdiscs.config.ServerConfig;
import dev.jalvino.customjukeboxdiscs.content.disc.TrackReference;
import dev.jalvino.customjukeboxdiscs.modern.ModernNetwork;
import dev.jalvino.customjukeboxdiscs.network.payload.JukeboxPlay;
import dev.jalvino.customjukeboxdiscs.network.payload.JukeboxStop;
import dev.jalvino.customjukeboxdiscs.network.payload.PlaybackAnchor;
import dev.jalvino.customjukeboxdiscs.storage.TrackCatalog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/** The track library and its rules, the playback payloads, and playback of jukeboxes on contraptions. */
public final class ServerRuntime {
    /**
     * Until a server starts this is an empty catalog with no file, and it never saves.
     */
    private static TrackCatalog catalog = TrackCatalog.load(null);
    /**
     * For each moving jukebox, the players who were sent its track and have not yet been sent a
     * stop.
     */
    private static final Map<UUID, Set<UUID>> MOVING_LISTENERS = new HashMap<>();

    public static void install(IEventBus modBus, IEventBus bus) {
        modBus.addListener(ServerRuntime::register);
        // The catalog lives in a folder named after the mod inside the world folder.
        bus.addListener((ServerStartingEvent event) -> catalog = TrackCatalog.load(event.getServer().getWorldPath(LevelResource.ROOT).resolve("customjukeboxdiscs").resolve("catalog.json")));
        // Cleared on stop so another server in the same JVM starts with no listeners.
        bus.addListener((ServerStoppedEvent event) -> MOVING_LISTENERS.clear());
    }

    /**
     * Both payloads are registered under network version "3", so both sides must use that version.
     */
    private static void register(RegisterPayloadHandlersEvent event) {
        // Client-bound: the handlers run only on a client, so ClientPlayback is never loaded on a server.
        event.registrar("3")
                .playToClient(JukeboxPlay.TYPE, JukeboxPlay.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> ClientPlayback.play(payload)))
                .playToClient(JukeboxStop.TYPE, JukeboxStop.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> ClientPlayback.stop(payload.anchor())));
    }

    public static TrackCatalog catalog() { return catalog; }

    /** Operators (permission level 2) manage every upload. */
    public static boolean libraryOperator(ServerPlayer player) { return player.hasPermissions(2); }

    /** A catalog track is open to operators, to everyone outside personal-library mode, and otherwise when shared or uploaded by the player. */
    public static boolean libraryAccess(ServerPlayer player, String hash) {
        // An unknown hash is refused, even for operators.
        return catalog.find(hash).isPresent() && (libraryOperator(player) || !ServerConfig.INSTANCE.personalLibrary() || catalog.isShared(hash) || catalog.owns(player.getUUID(), hash));
    }

    /** Only clients that have the playback channel can be sent playback. */
    public static boolean playbackEnabled(ServerPlayer player) { return player.connection.hasChannel(JukeboxPlay.TYPE); }

    /**
     * Called each tick for a jukebox moving on a contraption: listeners in range get its position and,
     * on joining, the track from elapsedMillis; listeners that left get a stop. volume is a percent.
     */
    public static void touchMovingJukebox(UUID id, ServerLevel level, Vec3 position, TrackReference track, long elapsedMillis, int volume, int range) {
        // nearby collects this tick's listeners; anyone still in listeners but not in nearby gets
        // a stop.
        Set<UUID> listeners = MOVING_LISTENERS.computeIfAbsent(id, ignored -> new HashSet<>()), nearby = new HashSet<>();
        for (ServerPlayer player : level.players()) {
            // Comparing squares avoids a square root: with range 16, a squared distance up to 256
            // passes.
            if (!playbackEnabled(player) || player.distanceToSqr(position) > (double) range * range) continue;
            nearby.add(player.getUUID());
            // Entity -1 tells the client to use the position; a volume of 80 becomes 0.8.
            PacketDistributor.sendToPlayer(player, new ModernNetwork.Position(new ModernNetwork.Pose(id, position.x, position.y, position.z, -1, volume / 100F, range)));
            // add is true only on the first tick a player is in range, so the track starts once,
            // not every tick.
            if (listeners.add(player.getUUID())) PacketDistributor.sendToPlayer(player, new JukeboxPlay(PlaybackAnchor.device(id), track, elapsedMillis));
        }
        // Iterates a copy because listeners changes inside the loop.
        for (UUID listener : Set.copyOf(listeners)) if (!nearby.contains(listener)) { send(level, listener, new JukeboxStop(PlaybackAnchor.device(id))); listeners.remove(listener); }
    }

    /** Stops the anchor for all its listeners, who are then forgotten. */
    public static void stop(ServerLevel level, PlaybackAnchor anchor) {
        // Removed first, so a later touch starts a fresh listener set and sends the track again.
        Set<UUID> listeners = MOVING_LISTENERS.remove(anchor.device());
        if (listeners != null) listeners.forEach(listener -> send(level, listener, new JukeboxStop(anchor)));
    }

    private static void send(ServerLevel level, UUID listener, JukeboxStop stop) {
        // Players who have left the server get no packet but are still forgotten.
        ServerPlayer player = level.getServer().getPlayerList().getPlayer(listener);
        if (player != null) PacketDistributor.sendToPlayer(player, stop);
    }

    private ServerRuntime() {}
}
