/*
 * Checks that a moving contraption carries a placed music player and a jukebox and plays them to a
 * nearby client, but only while the "create" mod is marked loaded. The loop builds the same setup
 * twice, first with the flag off and then on, each in its own world folder. With Create off, no
 * JukeboxPlay may be sent. With it on, the test checks which tracks are sent, the jukebox's world
 * position, that positions follow the moving entity, that the disc stops at its end, and that the
 * player stops once the entity is discarded.
 */
package dev.jalvino.customjukeboxdiscs;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;

import dev.jalvino.customjukeboxdiscs.content.ModBlocks;
import dev.jalvino.customjukeboxdiscs.content.ModDataComponents;
import dev.jalvino.customjukeboxdiscs.content.ModItems;
import dev.jalvino.customjukeboxdiscs.modern.ModernData;
import dev.jalvino.customjukeboxdiscs.modern.ModernNetwork;
import dev.jalvino.customjukeboxdiscs.network.payload.JukeboxPlay;
import dev.jalvino.customjukeboxdiscs.network.payload.JukeboxStop;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.neoforged.fml.ModList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static dev.jalvino.customjukeboxdiscs.Game.sent;
import static dev.jalvino.customjukeboxdiscs.PlaybackTest.LONG;
import static dev.jalvino.customjukeboxdiscs.PlaybackTest.SHORT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** A contraption at (0, 0, 5) carries a playing Music Player at local (0, 0, 0) and a jukebox with a one-second disc at (2, 0, 0). */
class CreatePlaybackTest {
    @TempDir Path world;

    @Test
    void contraptionsCarryMusicPlayersAndPlayJukeboxDiscsOnlyWithCreateLoaded() throws Exception {
        // Each pass gets its own world folder, named after the flag, so the second pass does not
        // read saved data from the first.
        for (boolean create : new boolean[]{false, true}) {
            ModList.get().setLoaded("create", create);
            try (Game game = new Game(world.resolve("world" + create), SHORT, LONG)) {
                ServerPlayer bob = game.joinClient("Bob", 0);
                UUID device = UUID.randomUUID();
                // The device state is stored before the contraption exists; the carried block
                // finds it through the id written into its PlayerId tag.
                ModernData.get(game.server).device(device).start(List.of(LONG.reference().sha256()), 0);
                CompoundTag player = new CompoundTag(), jukebox = new CompoundTag();
                player.putString("PlayerId", device.toString());
                // The jukebox's record is a portable player item carrying the one-second track and
                // a volume of 50, encoded into the block's RecordItem tag.
                ItemStack disc = new ItemStack(ModItems.PORTABLE_PLAYER.get());
                disc.set(ModDataComponents.TRACK_REFERENCE, SHORT.reference());
                disc.set(ModDataComponents.DISC_VOLUME, 50);
                jukebox.put("RecordItem", (Tag) ItemStack.CODEC.encodeStart(NbtOps.INSTANCE, disc).getOrThrow());
                jukebox.putLong("ticks_since_song_started", 0);
                Contraption contraption = new Contraption();
                contraption.getBlocks().put(new BlockPos(0, 0, 0), new StructureBlockInfo(new BlockPos(0, 0, 0), ModBlocks.MUSIC_PLAYER.get().defaultBlockState(), player));
                contraption.getBlocks().put(new BlockPos(2, 0, 0), new StructureBlockInfo(new BlockPos(2, 0, 0), Blocks.JUKEBOX.defaultBlockState(), jukebox));
                // An anonymous subclass is enough to give the contraption an entity in the world.
                var train = new AbstractContraptionEntity(bob.level(), contraption) {};
                train.setPos(0, 0, 5);
                bob.level().addFreshEntity(train);
                game.tick(2);
                // Without Create, nothing may be sent, and the remaining checks are skipped for
                // this pass.
                if (!create) { assertTrue(bob.connection.sent.stream().noneMatch(p -> p instanceof JukeboxPlay)); continue; }
                // The jukebox's short disc is sent first, then the music player's long track.
                assertEquals(List.of(SHORT.reference(), LONG.reference()), sent(bob, JukeboxPlay.class).stream().map(JukeboxPlay::track).toList());
                var poses = sent(bob, ModernNetwork.Position.class).stream().map(ModernNetwork.Position::pose).toList();
                // The jukebox sits at local (2, 0, 0) on an entity at (0, 0, 5); adding half a
                // block to reach the block centre gives (2.5, 0.5, 5.5).
                assertTrue(poses.contains(new ModernNetwork.Pose(sent(bob, JukeboxPlay.class).getFirst().anchor().device(), 2.5, 0.5, 5.5, -1, 0.5F, 64)));
                train.setPos(0, 0, 9);
                game.tick(1);
                // After the move to z 9, the music player at local (0, 0, 0) is reported at its
                // block centre, z 9.5.
                assertEquals(9.5, sent(bob, ModernNetwork.Position.class).stream().filter(p -> p.pose().device().equals(device)).toList().getLast().pose().z());
                // The counter in the jukebox tag is updated in place: two ticks plus one give 3.
                assertEquals(3, jukebox.getLongOr("ticks_since_song_started", -1));
                // 2 + 1 + 17 = 20 ticks at 50 ms each make 1000 ms, the disc's full length, and no
                // stop has been sent yet; the stop comes on the next tick.
                game.tick(17);
                assertEquals(0, sent(bob, JukeboxStop.class).size());
                game.tick(1);
                assertEquals(1, sent(bob, JukeboxStop.class).size(), "the disc stops at its end");
                train.discard();
                game.tick(2);
                assertEquals(2, sent(bob, JukeboxStop.class).size(), "the player stops when its contraption is gone");
            } finally {
                // Resetting the flag here keeps the "create" mark from leaking into other tests,
                // even if an assertion fails.
                ModList.get().setLoaded("create", false);
            }
        }
    }
}
