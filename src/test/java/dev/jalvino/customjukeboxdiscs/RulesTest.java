/*
 * Checks PlayerState's queue and repeat rules directly, then sends playlist and playback commands
 * through a Game holding two tracks. The command test edits the server's playlist map from
 * ModernData in place. Its finally block turns personalLibrary back off because
 * ServerConfig.INSTANCE is shared.
 */
package dev.jalvino.customjukeboxdiscs;

import dev.jalvino.customjukeboxdiscs.config.ServerConfig;
import dev.jalvino.customjukeboxdiscs.content.ModItems;
import dev.jalvino.customjukeboxdiscs.modern.ModernData;
import dev.jalvino.customjukeboxdiscs.modern.ModernNetwork;
import dev.jalvino.customjukeboxdiscs.modern.ModernRuntime;
import dev.jalvino.customjukeboxdiscs.modern.PlayerMenu;
import dev.jalvino.customjukeboxdiscs.modern.PlayerState;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class RulesTest {
    @TempDir Path world;

    @Test
    void theQueueHoldsDistinctTracksAndRepeatDecidesWhatFollowsTheEnd() {
        PlayerState state = new PlayerState();
        // Names cycle through t0..t289, so the 300 names hold 290 distinct ones. The test expects
        // only 256 to be kept, and the start index 999 to land on the last of them, t255.
        state.start(IntStream.range(0, 300).mapToObj(i -> "t" + i % 290).toList(), 999);
        assertEquals(List.of(256, "t255"), List.of(state.queue.size(), state.current()));
        // Starting on the last of three tracks with repeat at its initial value, next(true) must
        // stop playback.
        state.start(List.of("a", "b", "c"), 2);
        state.next(true);
        assertFalse(state.playing, "without repeat the end stops");
        state.repeat = 1;
        state.start(List.of("a", "b", "c"), 0);
        state.next(true);
        assertEquals("a", state.current());
        // With repeat 2, three steps over a, b and c come back to a and keep playing, where repeat
        // 1 kept next(true) on the same track.
        state.repeat = 2;
        state.next(false);
        state.next(false);
        state.next(false);
        assertEquals(List.of("a", true), List.of(state.current(), state.playing));
        state.next(false);
        // One more step makes b current, and removing the earlier a must leave b current.
        state.remove("a");
        assertEquals("b", state.current(), "removing an earlier track keeps the current one");
    }

    @Test
    void commandsKeepTheirLimitsAndGoOneATick() throws Exception {
        // Game.track must give the same hash for the same arguments, so secret matches the second
        // track loaded below.
        String hash = PlaybackTest.LONG.reference().sha256(), secret = Game.track("Secret", "Bob", false, 1_000).reference().sha256();
        try (Game game = new Game(world, PlaybackTest.LONG, Game.track("Secret", "Bob", false, 1_000))) {
            ServerPlayer alice = game.join("Alice", 0);
            PlayerState state = game.state(game.hold(alice, ModItems.PORTABLE_PLAYER.get()));
            game.use(alice);
            PlayerMenu menu = (PlayerMenu) alice.containerMenu;
            game.command(alice, "create", "x".repeat(49), 0);
            assertEquals("Enter a unique name (up to 32 playlists).", menu.message);
            // Thirty-three creates, so the last one is over the 32-playlist cap.
            for (int i = 0; i < 33; i++) game.command(alice, "create", "L" + i, 0);
            // This delete is sent straight to ModernRuntime right after the last create, so it
            // falls in the same tick and is dropped. Had it run, the count would be 31.
            ModernRuntime.command(alice, new ModernNetwork.Command(menu.containerId, "delete", "", 0));
            var lists = ModernData.get(game.server).library(alice.getUUID());
            assertEquals(32, lists.size(), "at most 32, and a second command in one tick is dropped");
            game.command(alice, "add", "L9\t" + hash, 0);
            game.command(alice, "add", "L9\t" + hash, 0);
            assertEquals("Already in this playlist", menu.message);
            // Fills L0 to 256 entries through the live map, so the next add hits the cap.
            lists.get("L0").addAll(IntStream.range(0, 256).mapToObj(i -> "h" + i).toList());
            game.command(alice, "add", "L0\t" + hash, 0);
            assertEquals("Playlist is full (256 tracks).", menu.message);
            // With personal libraries on, the second track cannot be added by this player.
            ServerConfig.INSTANCE.personalLibrary.set(true);
            game.command(alice, "add", "L1\t" + secret, 0);
            assertEquals(List.of(), lists.get("L1"), "another player's private track is not hers to add");
            game.command(alice, "pause", "", 0);
            assertFalse(state.playing, "nothing to resume");
            game.command(alice, "view", "", 0);
            game.command(alice, "play", hash, 0);
            // 999 overshoots the track, and the expected elapsed sits just before its end.
            game.command(alice, "seek", "", 999);
            assertEquals(59_999L, state.elapsed, "a seek stops short of the end");
        } finally {
            ServerConfig.INSTANCE.personalLibrary.set(false);
        }
    }
}
