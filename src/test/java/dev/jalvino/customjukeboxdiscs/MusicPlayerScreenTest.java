/*
 * Drives every control of the music player screen by clicking and typing through Game, against a
 * fixed catalog of eleven tracks. open() starts a world with that catalog, joins a client player
 * with the given permission level and uses a portable player so the menu and screen are open. Each
 * test then checks results through the drawn rows, the button labels and the saved device state.
 * The personalLibrary setting lives on a shared config instance, so the test that changes it
 * restores it in a finally block.
 */
package dev.jalvino.customjukeboxdiscs;

import dev.jalvino.customjukeboxdiscs.client.screen.MusicPlayerScreen;
import dev.jalvino.customjukeboxdiscs.config.ServerConfig;
import dev.jalvino.customjukeboxdiscs.content.ModItems;
import dev.jalvino.customjukeboxdiscs.modern.PlayerMenu;
import dev.jalvino.customjukeboxdiscs.storage.TrackCatalog;
import dev.jalvino.customjukeboxdiscs.storage.TrackMetadata;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static dev.jalvino.customjukeboxdiscs.Game.track;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Every control of the music player screen, clicked as a player would, against a library of eleven tracks by two uploaders. */
class MusicPlayerScreenTest {
    /**
     * Titles sorting before "F" (Amber, Birch, Cedar, Dawn Song, Elm) belong to Alice; the other
     * six belong to Bob. Birch and Grove are private, and every track lasts 60 s.
     */
    static final TrackMetadata[] LIBRARY = Stream.of("Amber", "Birch", "Cedar", "Dawn Song", "Elm", "Fir", "Grove", "Hazel", "Ivy", "Juniper", "Kelp")
            .map(title -> track(title, title.compareTo("F") < 0 ? "Alice" : "Bob", !title.equals("Birch") && !title.equals("Grove"), 60_000)).toArray(TrackMetadata[]::new);
    @TempDir Path world;

    /**
     * Using the held item opens the menu on the server, and the following tick brings the screen
     * to the client.
     */
    Game open(String name, int permission) throws Exception {
        Game game = new Game(world, LIBRARY);
        ServerPlayer player = game.joinClient(name, permission);
        game.hold(player, ModItems.PORTABLE_PLAYER.get());
        game.use(player);
        game.tick(1);
        assertInstanceOf(PlayerMenu.class, player.containerMenu);
        assertInstanceOf(MusicPlayerScreen.class, game.client.screen);
        return game;
    }

    @Test
    void libraryScopesSearchAndPages() throws Exception {
        try (Game game = open("Alice", 0)) {
            // The default view lists all eleven tracks, private ones included, eight per page:
            // Amber to Hazel here, and Ivy to Kelp on page 2.
            assertEquals(List.of("Amber", "Birch", "Cedar", "Dawn Song", "Elm", "Fir", "Grove", "Hazel"), game.rows());
            assertTrue(game.screen().contains("1 / 2"));
            game.click(">");
            assertEquals(List.of("Ivy", "Juniper", "Kelp"), game.rows());
            game.click("Library...");
            assertTrue(game.buttons().contains("[Available tracks]"));
            game.click("My uploads");
            // Alice's five uploads, including her private Birch.
            assertEquals(List.of("Amber", "Birch", "Cedar", "Dawn Song", "Elm"), game.rows());
            assertTrue(game.screen().contains("My uploads"));
            game.click("Library...");
            game.click("Shared library");
            // The nine shared tracks, without Birch and Grove; Kelp falls on page 2.
            assertEquals(List.of("Amber", "Cedar", "Dawn Song", "Elm", "Fir", "Hazel", "Ivy", "Juniper"), game.rows());
            // The upper-case query still finds "Dawn Song", so search ignores case.
            game.type("Search tracks", "SONG");
            game.click("Search");
            assertEquals(List.of("Dawn Song"), game.rows());

            ServerConfig.INSTANCE.personalLibrary.set(true);
            // The query is cleared first so the search filter does not carry over into the scope
            // check.
            game.type("Search tracks", "");
            game.click("Search");
            game.click("Library...");
            game.click("Available tracks");
            // With personalLibrary on, Bob's private Grove drops out, so Ivy moves up to fill the
            // eighth row.
            assertEquals(List.of("Amber", "Birch", "Cedar", "Dawn Song", "Elm", "Fir", "Hazel", "Ivy"), game.rows(), "her own private upload stays, another player's is hidden");
        } finally {
            // Restores the shared config flag for other tests, even if an assertion fails.
            ServerConfig.INSTANCE.personalLibrary.set(false);
        }
    }

    @Test
    void playlistsAreCreatedFilledOrderedRenamedAndDeleted() throws Exception {
        try (Game game = open("Alice", 0)) {
            game.click("New playlist");
            // Saving with an empty name is refused, and the hint is shown.
            game.click("Save playlist");
            assertTrue(game.screen().contains("Enter a unique name (up to 32 playlists)."));
            game.type("Playlist name", "Road");
            game.click("Save playlist");
            assertTrue(game.screen().contains("text 33,33 Road") && game.buttons().contains("(Road)"), game.screen());
            game.click("Library...");
            game.click("Available tracks");
            // Rows 2 and 0 of Available tracks are Cedar and Amber; the index selects which row's
            // "Add to..." button is clicked.
            for (int row : new int[]{2, 0}) {
                game.click("Add to...", row);
                game.click("Road");
                assertTrue(game.screen().contains("Added to Road") && game.buttons().contains("(Road  (added))"));
                game.click("Back");
            }
            game.click("Road");
            // The playlist keeps the order of adding: Cedar, then Amber.
            assertEquals(List.of("Cedar", "Amber"), game.rows());
            // The first "v" moves the top row down, giving Amber, Cedar; then "^" on the second
            // row moves Cedar back up, and "-" on the second row removes Amber.
            game.click("v");
            assertEquals(List.of("Amber", "Cedar"), game.rows());
            game.click("^", 1);
            game.click("-", 1);
            assertEquals(List.of("Cedar"), game.rows());
            game.click("Rename");
            game.type("Playlist name", "Trip");
            game.click("Save playlist");
            assertTrue(game.screen().contains("text 33,33 Trip"));
            // Deleting needs a second, confirming click.
            game.click("Delete");
            game.click("Delete playlist");
            assertFalse(game.buttons().contains("(Trip)") || game.buttons().contains("[Trip]"));
        }
    }

    @Test
    void onlyTheUploaderOrAnOperatorChangesSharing() throws Exception {
        try (Game game = open("Alice", 0)) {
            ServerPlayer alice = game.server.getPlayerList().getPlayers().getFirst();
            // Alice sees toggles only beside her own five uploads, with P beside her private
            // Birch.
            assertEquals(List.of("[S]", "[P]", "[S]", "[S]", "[S]"), game.buttons().stream().filter(label -> label.equals("[S]") || label.equals("[P]")).toList(), "toggles beside her five uploads only");
            game.click("P");
            assertTrue(game.screen().contains("Track shared"));
            // The catalog file is read back from disk, so the change must already be saved, not
            // just held in memory.
            assertTrue(TrackCatalog.load(world.resolve("customjukeboxdiscs/catalog.json")).isShared(LIBRARY[1].reference().sha256()), "saved at once");
            // LIBRARY[6] is Bob's Grove; the command is sent directly because Alice's screen shows
            // no toggle for it.
            game.command(alice, "share", LIBRARY[6].reference().sha256(), 1);
            assertTrue(game.screen().contains("Only an uploader or operator can…"), "the refusal, fitted to the line");
        }
        // A new Game rewrites the catalog with LIBRARY, so Birch is private again. At permission
        // level 2, Olivia sees a toggle on each of the eight rows of the first page.
        try (Game game = open("Olivia", 2)) {
            assertEquals(8, game.buttons().stream().filter(label -> label.equals("[S]") || label.equals("[P]")).count(), "an operator's toggles beside every track");
            game.click("Library...");
            assertTrue(game.buttons().contains("[All uploads]"));
        }
    }

    @Test
    void playbackControlsChangeTheDeviceAndTheScreenShowsIt() throws Exception {
        try (Game game = open("Alice", 0)) {
            ServerPlayer alice = game.server.getPlayerList().getPlayers().getFirst();
            // Builds the playlist Mix from Amber, Birch and Cedar by commands, then opens it.
            game.command(alice, "create", "Mix", 0);
            for (int i = 0; i < 3; i++) game.command(alice, "add", "Mix\t" + LIBRARY[i].reference().sha256(), 0);
            game.command(alice, "view", "Mix", 0);
            game.click("Birch");
            assertTrue(game.screen().contains("text 33,195 Birch") && game.buttons().contains("[Pause]"));
            // ">|" moves on to Cedar; "|<" then goes back to Birch, which the shuffle check below
            // confirms is still current.
            game.click(">|");
            assertTrue(game.screen().contains("text 33,195 Cedar"));
            game.click("|<");
            game.click("+10s");
            game.tick(9);
            assertTrue(game.screen().contains("0:10 / 1:00"), game.screen());
            game.click("-10s");
            // The elapsed time is read from the saved device state of the held stack, not from the
            // screen.
            assertEquals(0, game.state(alice.getMainHandItem()).elapsed);
            game.click("Pause");
            assertTrue(game.buttons().contains("[Play]") && !game.state(alice.getMainHandItem()).playing);
            game.click("Shuffle: off");
            assertEquals(LIBRARY[1].reference().sha256(), game.state(alice.getMainHandItem()).current(), "shuffle keeps the current track");
            // One click moves repeat from off to "one".
            game.click("Repeat: off");
            assertTrue(game.buttons().containsAll(List.of("[Shuffle: on]", "[Repeat: one]")));
            game.click("Sound settings");
            game.click("+5%");
            game.click("-5");
            game.click("+1");
            // Starting from the defaults of 75% and 64 blocks seen in PlaybackTest: +5% gives 80%,
            // and -5 then +1 give a range of 64 - 5 + 1 = 60 blocks.
            assertTrue(game.screen().contains("Volume: 80%") && game.screen().contains("Range: 60 blocks"));
            // Emptying slot 0 removes the held device, and the next tick closes the menu.
            alice.getInventory().setItem(0, ItemStack.EMPTY);
            game.tick(1);
            assertEquals(null, game.client.screen, "the menu closes once the device is no longer held");
        }
    }
}
