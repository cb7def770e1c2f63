/*
 * Runs the server side of music-player playback, for placed blocks and for portable items, and
 * serves the menu that browses tracks and playlists. Placed devices, and portable items found in
 * player inventories during tick, refresh a transient Source per device id through touch. Each
 * tick, sources not refreshed in the previous tick are dropped. Each remaining source advances its
 * saved PlayerState in ModernData by 50 ms, sends play, position and stop packets as players enter
 * or leave range, and restarts its listeners when the track or elapsed time changed outside the
 * tick. Menu commands pass the same canControl check used when opening, edit per-player playlists
 * or device state, and are answered with a JSON update; all static state is reset when the server
 * stops.
 */
package dev.jalvino.customjukeboxdiscs.modern;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.jalvino.customjukeboxdiscs.config.ServerConfig;
import dev.jalvino.customjukeboxdiscs.content.ModDataComponents;
import dev.jalvino.customjukeboxdiscs.content.disc.TrackReference;
import dev.jalvino.customjukeboxdiscs.network.payload.JukeboxPlay;
import dev.jalvino.customjukeboxdiscs.network.payload.JukeboxStop;
import dev.jalvino.customjukeboxdiscs.network.payload.PlaybackAnchor;
import dev.jalvino.customjukeboxdiscs.server.ServerRuntime;
import dev.jalvino.customjukeboxdiscs.storage.TrackMetadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.TriState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ModernRuntime {
    /**
     * Runtime-only playback state keyed by device id; it is not saved, and it records which
     * players are currently being sent each device's audio.
     */
    private static final Map<UUID, Source> SOURCES = new HashMap<>();
    /**
     * Server tick of each player's most recent menu command, used to accept at most one command
     * per player per tick; entries for offline players are pruned at the end of tick.
     */
    private static final Map<UUID, Integer> LAST_COMMAND = new HashMap<>();
    /**
     * Cached from the latest touch or tick so deleted and sendStop can reach saved data and the
     * player list; it is null after the server stops, and deleted then does nothing.
     */
    private static MinecraftServer server;

    public static void install(IEventBus modBus, IEventBus bus) {
        modBus.addListener(ModernNetwork::register); bus.addListener(ModernRuntime::tick);
        bus.addListener((PlayerEvent.PlayerLoggedOutEvent event) -> {
            if (event.getEntity() instanceof ServerPlayer player) ShoulderCarry.stop(player);
        });
        // These fields are static, so they would otherwise carry sources, rate limits and the old
        // server reference into the next server started in the same process.
        bus.addListener((ServerStoppedEvent event) -> { SOURCES.clear(); LAST_COMMAND.clear(); CreatePlayback.clear(); ShoulderCarry.clear(); server = null; });
    }

    public static void touch(PlayerBlockEntity device) {
        // Block sources sit at the block centre, use -1 for "no entity to follow" and have no
        // private listener, so anyone in range may hear them.
        if (device.getLevel() instanceof ServerLevel level) touch(device.id(), level, Vec3.atCenterOf(device.getBlockPos()), -1, null);
    }

    public static void touch(UUID id, ServerLevel level, Vec3 position, int entity, UUID privateListener) {
        server = level.getServer(); Source source = SOURCES.computeIfAbsent(id, ignored -> new Source());
        // Moving a source to another level first stops it for its current listeners, who belong to
        // the old level; the touched stamp is what keeps the source alive in tick.
        if (source.level != null && source.level != level) stop(id, source); source.level = level; source.position = position; source.entity = entity; source.privateListener = privateListener; source.touched = server.getTickCount();
    }


    public static void open(ServerPlayer player, UUID id, BlockPos pos, boolean portable) {
        // The probe menu exists only to run canControl before anything is opened; its container id
        // 0 is never sent to a client.
        PlayerMenu probe = new PlayerMenu(0, id, pos, portable); if (!canControl(player, probe)) return;
        ModernData.get(player.level().getServer()).device(id);
        // The extra data is written as id, position, portable flag, and the client side has to
        // read it back in that same order.
        player.openMenu(new SimpleMenuProvider((container, inventory, owner) -> new PlayerMenu(container, id, pos, portable), Component.translatable("block.customjukeboxdiscs.music_player")),
            (RegistryFriendlyByteBuf buf) -> { buf.writeUUID(id); buf.writeBlockPos(pos); buf.writeBoolean(portable); });
    }

    public static boolean canControl(Player player, PlayerMenu menu) {
        if (menu.portable) {
            // A shoulder-carried player only counts when the main-hand item carries this device
            // id; otherwise any PortablePlayerItem anywhere in the inventory with a matching id
            // grants control.
            if (ShoulderCarry.isCarrying(player) && menu.device.toString().equals(player.getMainHandItem().get(ModDataComponents.PLAYER_ID))) return true;
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) { ItemStack stack = player.getInventory().getItem(i); if (stack.getItem() instanceof PortablePlayerItem && menu.device.toString().equals(stack.get(ModDataComponents.PLAYER_ID))) return true; }
            return false;
        }
        // The block must still hold this exact device, since a replacement block has a new id, and
        // the player must be within 8 blocks of its centre (64 is 8 squared).
        if (!(player.level().getBlockEntity(menu.pos) instanceof PlayerBlockEntity device) || !device.id().equals(menu.device) || player.distanceToSqr(Vec3.atCenterOf(menu.pos)) > 64) return false;
        // Posting a synthetic main-hand right-click on the block lets other event listeners veto
        // access; a cancelled event or a useBlock of FALSE denies control.
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, menu.pos, new BlockHitResult(Vec3.atCenterOf(menu.pos), Direction.UP, menu.pos, false));
        NeoForge.EVENT_BUS.post(event); return !event.isCanceled() && event.getUseBlock() != TriState.FALSE;
    }

    /**
     * True only while some source is playing this hash and the player is in that source's current
     * listener set.
     */
    public static boolean audible(ServerPlayer player, String hash) { return SOURCES.values().stream().anyMatch(source -> source.track.equals(hash) && source.listeners.contains(player.getUUID())); }
    public static void deleted(String hash) { if (server != null) ModernData.get(server).removeTrack(hash); }

    private static void tick(ServerTickEvent.Post event) {
        server = event.getServer(); int tick = server.getTickCount(); CreatePlayback.tick(server);
        Set<UUID> carried = new HashSet<>();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            ShoulderCarry.tick(player);
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack stack = player.getInventory().getItem(i);
                // The carried set spans all online players this tick, so a second stack with an id
                // already seen gets a fresh id and a JSON round-trip copy of the state; the
                // portable source is then touched at eye height, follows the player's entity, and
                // is private to that player when headphones are found.
                if (stack.getItem() instanceof PortablePlayerItem) { UUID id = PortablePlayerItem.identity(stack); if (!carried.add(id)) {
                    UUID replacement = UUID.randomUUID(); stack.set(ModDataComponents.PLAYER_ID, replacement.toString()); ModernData saved = ModernData.get(server);
                    saved.devices.put(replacement.toString(), PlayerState.fromJson(saved.device(id).toJson())); saved.setDirty(); id = replacement; carried.add(id);
                } touch(id, player.level(), new Vec3(player.getX(), player.getEyeY(), player.getZ()), player.getId(), HeadphoneEquipment.find(player).isEmpty() ? null : player.getUUID()); }
            }
        }
        ModernData data = ModernData.get(server);
        Iterator<Map.Entry<UUID, Source>> entries = SOURCES.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<UUID, Source> entry = entries.next(); UUID id = entry.getKey(); Source source = entry.getValue();
            // Sources must be touched every tick: touched at 100 survives tick 101 (difference 1)
            // but is stopped and removed at tick 102 (difference 2).
            if (tick - source.touched > 1) { stop(id, source); entries.remove(); continue; }
            PlayerState state = data.device(id); Optional<TrackMetadata> track = ServerRuntime.catalog().find(state.current());
            // A current track missing from the catalog is purged from saved data and the lookup is
            // repeated, because the purge may change what state.current() returns.
            if (track.isEmpty() && !state.current().isEmpty()) { data.removeTrack(state.current()); track = ServerRuntime.catalog().find(state.current()); }
            // Paused or empty sources stay in the map and are only silenced, so resuming needs no
            // new touch.
            if (!state.playing || track.isEmpty()) { stop(id, source); continue; }
            if (state.elapsed >= track.get().reference().durationMillis()) {
                // next(true) is the automatic advance at track end; it may stop playback, for
                // example when the queue is done, which the recheck below handles.
                state.next(true); track = ServerRuntime.catalog().find(state.current()); data.setDirty();
                if (!state.playing || track.isEmpty()) { stop(id, source); continue; }
            }
            // Any track change, seek or other edit of elapsed since the last tick makes the source
            // stop; because stop clears listeners, every player in range then counts as joining
            // below and receives a fresh JukeboxPlay at the current position.
            if (!source.track.equals(state.current()) || source.expected != state.elapsed) stop(id, source);
            source.track = state.current(); Set<UUID> nearby = new HashSet<>();
            // The distance check is inclusive: with range 16, a player exactly 16 blocks away (256
            // squared) still hears the source.
            for (ServerPlayer listener : source.level.players()) if (ServerRuntime.playbackEnabled(listener) && (source.privateListener == null || source.privateListener.equals(listener.getUUID())) && !(listener.distanceToSqr(source.position) > (double) state.range * state.range)) {
                nearby.add(listener.getUUID()); boolean joining = source.listeners.add(listener.getUUID());
                // Newly joined listeners always get a position; after that, entity-anchored
                // sources resend every 5 ticks while block sources (entity < 0) resend every tick.
                if (joining || tick % 5 == 0 || source.entity < 0) PacketDistributor.sendToPlayer(listener, new ModernNetwork.Position(new ModernNetwork.Pose(id, source.position.x, source.position.y, source.position.z, source.entity, state.volume, state.range)));
                if (joining) PacketDistributor.sendToPlayer(listener, new JukeboxPlay(PlaybackAnchor.device(id), track.get().reference(), state.elapsed));
            }
            // Iterating a copy allows removing departed listeners from the live set while each one
            // is sent a stop.
            for (UUID listener : new HashSet<>(source.listeners)) if (!nearby.contains(listener)) { sendStop(id, listener); source.listeners.remove(listener); }
            // Each tick adds 50 ms; expected records the value so the check above can spot outside
            // changes on the next tick.
            state.elapsed += 50; source.expected = state.elapsed; data.setDirty();
        }
        // Open menus are refreshed every 10 ticks, and only while the player may still control the
        // device.
        if (tick % 10 == 0) for (ServerPlayer player : server.getPlayerList().getPlayers()) if (player.containerMenu instanceof PlayerMenu menu && canControl(player, menu)) update(player, menu);
        LAST_COMMAND.keySet().removeIf(id -> server.getPlayerList().getPlayer(id) == null);
    }

    public static boolean hasSource(UUID device) { return SOURCES.containsKey(device); }

    /**
     * Unlike stop, this also removes the source; a later touch creates a new one.
     */
    public static void suspend(UUID device) { Source source = SOURCES.remove(device); if (source != null) stop(device, source); }
    /**
     * Players who have gone offline are skipped.
     */
    private static void sendStop(UUID device, UUID player) { ServerPlayer target = server.getPlayerList().getPlayer(player); if (target != null) PacketDistributor.sendToPlayer(target, new JukeboxStop(PlaybackAnchor.device(device))); }

    /**
     * The source stays mapped; the empty track makes the next tick treat the current track as new.
     */
    private static void stop(UUID id, Source source) { source.listeners.forEach(listener -> sendStop(id, listener)); source.listeners.clear(); source.track = ""; }

    public static void command(ServerPlayer player, ModernNetwork.Command command) {
        // The container id check rejects commands aimed at a menu the player no longer has open.
        if (!(player.containerMenu instanceof PlayerMenu menu) || menu.containerId != command.menu() || !canControl(player, menu)) return;
        // put returns the previous tick; if it equals now, this is a second command in the same
        // tick and is dropped.
        int now = player.level().getServer().getTickCount(); if (Objects.equals(LAST_COMMAND.put(player.getUUID(), now), now)) return;
        ModernData data = ModernData.get(player.level().getServer()); PlayerState state = data.device(menu.device);
        LinkedHashMap<String, List<String>> library = data.library(player.getUUID()); String text = command.text().strip();
        // selected is the playlist being viewed, or null when browsing the catalog or when the
        // name no longer exists.
        menu.message = ""; List<String> selected = library.get(menu.list);
        switch (command.action()) {
            // Unknown scopes fall back to "all", and switching scope leaves any playlist view.
            case "scope" -> { menu.scope = Set.of("all", "own", "shared").contains(text) ? text : "all"; menu.list = ""; menu.page = 0; }
            case "share" -> {
                if (ServerRuntime.catalog().setShared(player.getUUID(), ServerRuntime.libraryOperator(player), text, command.value() != 0)) menu.message = command.value() != 0 ? "Track shared" : "Track is private";
                else menu.message = "Only an uploader or operator can change sharing.";
            }
            case "view" -> { menu.list = text; menu.page = 0; }
            case "search" -> { menu.search = text; menu.page = 0; }
            // Page is only bounded here; update later clamps it to the last real page.
            case "page" -> menu.page = Math.max(0, Math.min(command.value(), 100_000));
            // Names need 1 to 48 characters, must be new, and at most 32 playlists are allowed.
            case "create" -> { if (!text.isEmpty() && text.length() <= 48 && library.size() < 32 && !library.containsKey(text)) { library.put(text, new ArrayList<>()); menu.list = text; menu.page = 0; menu.message = "Playlist created"; } else menu.message = "Enter a unique name (up to 32 playlists)."; }
            // Removing and re-inserting into the LinkedHashMap moves the renamed playlist to the
            // end of the list order.
            case "rename" -> { if (selected != null && !text.isEmpty() && text.length() <= 48 && !library.containsKey(text)) { library.remove(menu.list); library.put(text, selected); menu.list = text; } }
            case "delete" -> { library.remove(menu.list); menu.list = ""; menu.page = 0; }
            // The text is "playlist name, tab, hash", so "Road\tabc" adds abc to Road; separator >
            // 0 requires a non-empty name, and a denied libraryAccess leaves no message.
            case "add" -> { int separator = text.indexOf('\t'); if (separator > 0) { List<String> target = library.get(text.substring(0, separator)); String hash = text.substring(separator + 1); if (target == null) menu.message = "Choose an existing playlist."; else if (target.contains(hash)) menu.message = "Already in this playlist"; else if (target.size() >= 256) menu.message = "Playlist is full (256 tracks)."; else if (ServerRuntime.libraryAccess(player, hash)) { target.add(hash); menu.message = "Added to " + text.substring(0, separator); } } }
            case "remove" -> { if (selected != null) selected.remove(text); }
            // Only the sign of value counts: -3 gives -1 and moves the track up one place; moves
            // past either end are ignored.
            case "move" -> { if (selected != null) { int from = selected.indexOf(text), to = from + Integer.signum(command.value()); if (from >= 0 && to >= 0 && to < selected.size()) Collections.swap(selected, from, to); } }
            // From the catalog only the clicked track is queued; inside a playlist the filtered
            // rows shown are queued, starting at the clicked one.
            case "play" -> { List<String> tracks = rows(player, menu, library); int chosen = tracks.indexOf(text); if (chosen >= 0) { state.start(menu.list.isEmpty() ? List.of(text) : tracks, menu.list.isEmpty() ? 0 : chosen); state.playlist = menu.list; } }
            // Pause toggles, but playback cannot be turned on while there is no current track.
            case "pause" -> state.playing = !state.playing && !state.current().isEmpty();
            case "next" -> state.next(false);
            case "previous" -> state.previous();
            case "shuffle" -> state.setShuffle(!state.shuffle);
            // Repeat cycles through 0, 1 and 2.
            case "repeat" -> state.repeat = (state.repeat + 1) % 3;
            case "range" -> state.setRange(command.value());
            // The slider value 0..100 maps to a 0..1 factor: 75 becomes 0.75F.
            case "volume" -> state.volume = Math.clamp(command.value(), 0, 100) / 100F;
            // Seek takes seconds: 30 becomes 30000 ms, and with a 20000 ms track it is clamped to
            // 19999.
            case "seek" -> ServerRuntime.catalog().find(state.current()).ifPresent(track -> state.elapsed = Math.clamp(command.value() * 1_000L, 0, Math.max(0, track.reference().durationMillis() - 1)));
        }
        data.setDirty(); update(player, menu);
    }

    /**
     * Without a playlist, rows are the catalog view for the menu scope sorted by title; with one,
     * they are its entries in order. Either way, only accessible hashes still in the catalog and
     * whose title contains the search text, case-insensitively, remain, so an empty search keeps
     * all.
     */
    private static List<String> rows(ServerPlayer player, PlayerMenu menu, Map<String, List<String>> lists) {
        Map<String, TrackMetadata> catalog = ServerRuntime.catalog().tracks();
        List<String> source = menu.list.isEmpty() ? ServerRuntime.catalog().view(player.getUUID(), ServerRuntime.libraryOperator(player), menu.scope).stream().map(t -> t.reference().sha256()).sorted(Comparator.comparing(hash -> catalog.get(hash).reference().title())).toList() : lists.getOrDefault(menu.list, List.of());
        String filter = menu.search.toLowerCase(Locale.ROOT);
        return source.stream().filter(hash -> ServerRuntime.libraryAccess(player, hash)).filter(catalog::containsKey).filter(hash -> catalog.get(hash).reference().title().toLowerCase(Locale.ROOT).contains(filter)).toList();
    }

    private static void update(ServerPlayer player, PlayerMenu menu) {
        ModernData data = ModernData.get(player.level().getServer()); LinkedHashMap<String, List<String>> lists = data.library(player.getUUID());
        // Eight rows per page: 17 hashes give (17 + 7) / 8 = 3 pages, and page 5 is clamped to 2.
        List<String> hashes = rows(player, menu, lists); int pages = Math.max(1, (hashes.size() + 7) / 8); menu.page = Math.min(menu.page, pages - 1);
        ArrayList<Map<String, Object>> rows = new ArrayList<>();
        for (int i = menu.page * 8; i < Math.min(hashes.size(), menu.page * 8 + 8); i++) {
            TrackReference track = ServerRuntime.catalog().find(hashes.get(i)).orElseThrow().reference();
            // Each row carries what the client shows: sharing state, whether this player may
            // change it, and which of the player's playlists already hold the track.
            rows.add(Map.of("hash", hashes.get(i), "title", track.title(), "duration", track.durationMillis(), "index", i, "shared", ServerRuntime.catalog().isShared(track.sha256()), "canShare", ServerRuntime.libraryOperator(player) || ServerRuntime.catalog().owns(player.getUUID(), track.sha256()), "inLists", lists.entrySet().stream().filter(e -> e.getValue().contains(track.sha256())).map(Map.Entry::getKey).toList()));
        }
        PlayerState state = data.device(menu.device); Optional<TrackMetadata> current = ServerRuntime.catalog().find(state.current());
        // The four further fields are added to the parsed JSON tree, and an update of 30000
        // characters or more is not sent at all.
        String json = ModernNetwork.JSON.toJson(Map.of("menu", menu.containerId, "lists", lists.keySet(), "list", menu.list, "rows", rows, "page", menu.page, "pages", pages, "state", state.view(), "title", current.map(t -> t.reference().title()).orElse(""), "duration", current.map(t -> t.reference().durationMillis()).orElse(0L)));
        JsonObject document = JsonParser.parseString(json).getAsJsonObject(); document.addProperty("message", menu.message); document.addProperty("scope", menu.scope); document.addProperty("operator", ServerRuntime.libraryOperator(player)); document.addProperty("personalLibrary", ServerConfig.INSTANCE.personalLibrary()); json = document.toString(); if (json.length() < 30_000) PacketDistributor.sendToPlayer(player, new ModernNetwork.Update(json));
    }

    /**
     * Per-device runtime state: where the sound comes from, the tick it was last touched, the
     * track and elapsed time it last sent, and the players currently hearing it.
     */
    private static final class Source { ServerLevel level; Vec3 position; int entity; UUID privateListener; int touched; String track = ""; long expected; final Set<UUID> listeners = new HashSet<>(); }
}
