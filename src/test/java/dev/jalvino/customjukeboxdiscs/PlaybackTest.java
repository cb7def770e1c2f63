/*
 * Checks server-side playback of a portable player and what listening clients receive. Range
 * decides who gets JukeboxPlay, Position and JukeboxStop payloads; client volume falls off with
 * distance; elapsed time advances 50 ms per tick; the next track starts at the end; and a
 * returning listener resumes mid-track. Further tests cover the client's own device following its
 * player, headphones making playback private, the Curios lookup depending on the loaded flag, and
 * duplicated stacks getting new ids. play() builds the playlist and starts the short track.
 */
package dev.jalvino.customjukeboxdiscs;

import dev.jalvino.customjukeboxdiscs.client.ClientPlayback;
import dev.jalvino.customjukeboxdiscs.content.ModDataComponents;
import dev.jalvino.customjukeboxdiscs.content.ModItems;
import dev.jalvino.customjukeboxdiscs.modern.HeadphoneEquipment;
import dev.jalvino.customjukeboxdiscs.modern.ModernData;
import dev.jalvino.customjukeboxdiscs.modern.ModernNetwork;
import dev.jalvino.customjukeboxdiscs.modern.PortablePlayerItem;
import dev.jalvino.customjukeboxdiscs.network.payload.JukeboxPlay;
import dev.jalvino.customjukeboxdiscs.network.payload.JukeboxStop;
import dev.jalvino.customjukeboxdiscs.storage.TrackMetadata;

import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import top.theillusivec4.curios.api.CuriosApi;

import static dev.jalvino.customjukeboxdiscs.Game.sent;
import static dev.jalvino.customjukeboxdiscs.Game.track;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Alice plays her Portable Player; Bob, whose client runs here, listens. */
class PlaybackTest {
    /**
     * SHORT lasts 1 s (20 ticks) and LONG 60 s; both are shared uploads by Alice, and other tests
     * reuse them.
     */
    static final TrackMetadata SHORT = track("Short", "Alice", true, 1_000), LONG = track("Long", "Alice", true, 60_000);
    @TempDir Path world;

    /**
     * Using the item opens the menu that commands need. Then Mix is created with SHORT then LONG
     * and SHORT is played; the returned stack identifies the device.
     */
    ItemStack play(Game game, ServerPlayer player) {
        ItemStack portable = game.hold(player, ModItems.PORTABLE_PLAYER.get());
        game.use(player);
        game.command(player, "create", "Mix", 0);
        for (TrackMetadata track : new TrackMetadata[]{SHORT, LONG}) game.command(player, "add", "Mix\t" + track.reference().sha256(), 0);
        game.command(player, "play", SHORT.reference().sha256(), 0);
        return portable;
    }

    @Test
    void playersInRangeHearThePlayingDeviceUntilTheyLeave() throws Exception {
        try (Game game = new Game(world, SHORT, LONG)) {
            ServerPlayer alice = game.join("Alice", 0), bob = game.joinClient("Bob", 0);
            // Bob stands 10 blocks away, the distance the volume check below assumes.
            bob.setPos(10, 0, 0);
            ItemStack portable = play(game, alice);
            game.tick(2);
            assertEquals(1, sent(bob, JukeboxPlay.class).size());
            assertEquals(PortablePlayerItem.identity(portable), sent(bob, ModernNetwork.Position.class).getFirst().pose().device());
            var sound = (ClientPlayback.TrackSound) game.client.getSoundManager().playing().getFirst();
            assertEquals(SHORT.reference(), sound.track);
            // 0.75 × (1 - 10/64) = 0.75 × 0.84375 = 0.6328125.
            assertEquals(0.75F * (1 - 10 / 64F), sound.getVolume(), 1e-6, "the device's volume, falling off over its 64 blocks");
            long elapsed = game.state(portable).elapsed;
            game.tick(3);
            // Three ticks add 150 ms, that is 50 ms per tick.
            assertEquals(elapsed + 150, game.state(portable).elapsed);
            // SHORT's 1000 ms run out within these 20 ticks, so Bob gets a stop for it and a play
            // for LONG.
            game.tick(20);
            assertEquals(LONG.reference().sha256(), game.state(portable).current(), "the next track starts at the end");
            assertEquals(LONG.reference(), sent(bob, JukeboxPlay.class).getLast().track());
            assertEquals(1, sent(bob, JukeboxStop.class).size());
            // At 100 blocks Bob is outside the 64-block range: a second stop is sent and the
            // client sound is removed.
            bob.setPos(100, 0, 0);
            game.tick(1);
            assertEquals(2, sent(bob, JukeboxStop.class).size());
            assertTrue(game.client.getSoundManager().playing().isEmpty());
            bob.setPos(10, 0, 0);
            game.tick(1);
            // The new play carries the device's elapsed time, and the client sound starts from
            // that offset.
            long offset = ((ClientPlayback.TrackSound) game.client.getSoundManager().playing().getFirst()).offsetMillis;
            assertEquals(sent(bob, JukeboxPlay.class).getLast().elapsedMillis(), offset);
            assertTrue(offset > 0, "coming back mid-track starts the sound there");
        }
    }

    @Test
    void theClientSoundFollowsItsOwnPlayersPortableDevice() throws Exception {
        try (Game game = new Game(world, SHORT, LONG)) {
            ServerPlayer bob = game.joinClient("Bob", 0);
            play(game, bob);
            bob.setPos(5, 70, 5);
            game.tick(5);
            var sound = (ClientPlayback.TrackSound) game.client.getSoundManager().playing().getFirst();
            assertEquals(5, sound.getX());
            // The sound follows Bob at eye height, 1.62 above his feet, at the device's full 0.75
            // with no falloff.
            assertEquals(70 + 1.62, sound.getY(), 1e-6);
            assertEquals(0.75F, sound.getVolume());
        }
    }

    @Test
    void headphonesAreWornByRightClickAndMakeTheWearersPortablePlayerPrivate() throws Exception {
        try (Game game = new Game(world, SHORT, LONG)) {
            ServerPlayer alice = game.join("Alice", 0), bob = game.joinClient("Bob", 0);
            // A music player item is worn first, so using the headphones must swap it into the
            // hand.
            ItemStack helmet = new ItemStack(ModItems.MUSIC_PLAYER.get());
            alice.setItemSlot(EquipmentSlot.HEAD, helmet);
            ItemStack headphones = game.hold(alice, ModItems.HEADPHONES.get());
            game.use(alice);
            assertSame(headphones, HeadphoneEquipment.find(alice));
            assertSame(helmet, alice.getMainHandItem(), "swapped with what was worn");
            play(game, alice);
            game.tick(2);
            // With headphones worn, Bob receives nothing, while Alice still gets her own play.
            assertTrue(sent(bob, JukeboxPlay.class).isEmpty());
            assertEquals(1, sent(alice, JukeboxPlay.class).size());

            // The headphones move from the head slot into the Curios head slot; find sees them
            // there only after "curios" is marked loaded.
            alice.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
            CuriosApi.getCuriosInventory(alice).orElseThrow().setEquippedCurio("head", 0, headphones);
            assertTrue(HeadphoneEquipment.find(alice).isEmpty(), "Curios is not loaded");
            ModList.get().setLoaded("curios", true);
            assertSame(headphones, HeadphoneEquipment.find(alice));
        } finally {
            // Clears the "curios" mark so it does not carry into other tests.
            ModList.get().setLoaded("curios", false);
        }
    }

    @Test
    void aDuplicatedPortableStackGetsItsOwnIdAndACopyOfTheState() throws Exception {
        try (Game game = new Game(world, SHORT, LONG)) {
            ServerPlayer alice = game.join("Alice", 0);
            ItemStack original = game.hold(alice, ModItems.PORTABLE_PLAYER.get()), copy = new ItemStack(ModItems.PORTABLE_PLAYER.get());
            game.state(original).volume = 0.4F;
            // The copy shares the original's id, as a duplicated stack would.
            copy.set(ModDataComponents.PLAYER_ID, original.get(ModDataComponents.PLAYER_ID));
            alice.getInventory().setItem(1, copy);
            // One tick is enough for the clash to be seen: the copy gets a fresh id, and its state
            // starts as a copy of the original's, volume 0.4.
            game.tick(1);
            assertNotEquals(original.get(ModDataComponents.PLAYER_ID), copy.get(ModDataComponents.PLAYER_ID));
            assertEquals(0.4F, ModernData.get(game.server).device(PortablePlayerItem.identity(copy)).volume);
        }
    }
}
