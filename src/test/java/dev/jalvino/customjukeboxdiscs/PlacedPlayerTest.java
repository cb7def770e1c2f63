/*
 * Checks the Music Player once it is placed as a block. The block entity takes over the stack's
 * device id, any leftover stack gets a new one, and the id survives saving and loading and is
 * exposed as a component for the drop. A placed player opens its menu only within reach and when
 * use is not denied, and it plays until the block is removed. A static listener on the NeoForge
 * event bus refuses block use while deny is set.
 */
package dev.jalvino.customjukeboxdiscs;

import dev.jalvino.customjukeboxdiscs.content.ModDataComponents;
import dev.jalvino.customjukeboxdiscs.content.ModItems;
import dev.jalvino.customjukeboxdiscs.modern.ModernData;
import dev.jalvino.customjukeboxdiscs.modern.ModernRuntime;
import dev.jalvino.customjukeboxdiscs.modern.PlayerBlockEntity;
import dev.jalvino.customjukeboxdiscs.modern.PlayerMenu;
import dev.jalvino.customjukeboxdiscs.modern.PortablePlayerItem;
import dev.jalvino.customjukeboxdiscs.network.payload.JukeboxPlay;
import dev.jalvino.customjukeboxdiscs.network.payload.JukeboxStop;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.TriState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static dev.jalvino.customjukeboxdiscs.Game.sent;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PlacedPlayerTest {
    /**
     * Read by the listener registered below; it is shared across the class, so the test that sets
     * it resets it in finally.
     */
    static boolean deny;
    static { NeoForge.EVENT_BUS.addListener((PlayerInteractEvent.RightClickBlock event) -> { if (deny) event.setUseBlock(TriState.FALSE); }); }
    @TempDir Path world;

    /**
     * Clicks the top face of a fixed position with the stack in the main hand and returns the
     * block entity found there.
     */
    static PlayerBlockEntity place(ServerPlayer player, ItemStack stack) {
        BlockPos pos = new BlockPos(0, 64, 3);
        player.gameMode.useItemOn(player, player.level(), stack, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        return (PlayerBlockEntity) player.level().getBlockEntity(pos);
    }

    @Test
    void aPlacedMusicPlayerKeepsTheItemsIdSavesItAndHandsItToItsDrop() throws Exception {
        try (Game game = new Game(world)) {
            ServerPlayer alice = game.join("Alice", 0);
            // A stack of two leaves one item in hand after placing, so its id can be compared.
            ItemStack stack = new ItemStack(ModItems.MUSIC_PLAYER.get(), 2);
            alice.getInventory().setItem(0, stack);
            UUID id = PortablePlayerItem.identity(stack);
            // The volume is stored before placing, to show the block keeps the same device state.
            ModernData.get(game.server).device(id).volume = 0.3F;
            PlayerBlockEntity device = place(alice, stack);
            assertEquals(id, device.id());
            assertNotEquals(id, PortablePlayerItem.identity(stack), "the leftover stack gets its own id");
            // The leftover stack's new id starts with a copy of that state, volume 0.3.
            assertEquals(0.3F, game.state(stack).volume);
            // A fresh block entity loads the saved tag, as happens when a chunk is read back.
            PlayerBlockEntity loaded = new PlayerBlockEntity(device.getBlockPos(), device.getBlockState());
            loaded.loadWithComponents(device.saveWithoutMetadata());
            assertEquals(id, loaded.id());
            assertEquals(id.toString(), device.collectComponents().get(ModDataComponents.PLAYER_ID.get()), "what the loot table copies to the drop");
        }
    }

    @Test
    void aPlacedPlayerOpensWithinEightBlocksUnlessDeniedAndPlaysUntilRemoved() throws Exception {
        try (Game game = new Game(world, PlaybackTest.LONG)) {
            ServerPlayer alice = game.joinClient("Alice", 0);
            PlayerBlockEntity device = place(alice, game.hold(alice, ModItems.MUSIC_PLAYER.get()));
            BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(device.getBlockPos()), Direction.NORTH, device.getBlockPos(), false);
            // Passes run at z 20, 0 and 0. At z 20, 17 blocks from the block, the menu stays shut
            // and deny is then set. At z 0 with deny set, it stays shut and deny is cleared. At z
            // 0 with deny clear, the screen opens.
            for (double z : new double[]{20, 0, 0}) {
                alice.setPos(0.5, 64, z);
                alice.gameMode.useItemOn(alice, alice.level(), alice.getMainHandItem(), InteractionHand.MAIN_HAND, hit);
                assertEquals(z == 0 && !deny, game.client.screen != null, "at z " + z + (deny ? ", denied" : ""));
                deny = !deny && z == 20;
            }
            assertEquals(device.id(), ((PlayerMenu) alice.containerMenu).device);
            // The 60-second track cannot end within 20 ticks, so exactly one play and no stop are
            // expected.
            game.command(alice, "play", PlaybackTest.LONG.reference().sha256(), 0);
            game.tick(20);
            assertTrue(ModernRuntime.hasSource(device.id()) && sent(alice, JukeboxStop.class).isEmpty());
            assertEquals(1, sent(alice, JukeboxPlay.class).size());
            // Removing the block must send a stop within two ticks, drop the sound source and
            // close the open menu.
            alice.level().removeBlock(device.getBlockPos(), false);
            game.tick(2);
            assertEquals(1, sent(alice, JukeboxStop.class).size());
            assertFalse(ModernRuntime.hasSource(device.id()));
            assertNull(game.client.screen, "the menu closes with its block");
        } finally {
            deny = false;
        }
    }
}
