/*
 * Checks that sneak-use starts a shoulder carry of the music player and that the carry ends in
 * several ways: changing the held slot, sneak-using again, or the player leaving. The carry starts
 * on a stack of three whose id is already playing. A second test runs on real time, sleeping past
 * the quarter-second ease, and checks that amount 0 leaves the model and pose alone while amount 1
 * moves both.
 */
package dev.jalvino.customjukeboxdiscs;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.jalvino.customjukeboxdiscs.client.ShoulderVisuals;
import dev.jalvino.customjukeboxdiscs.content.ModDataComponents;
import dev.jalvino.customjukeboxdiscs.content.ModItems;
import dev.jalvino.customjukeboxdiscs.example.Example;
import dev.jalvino.customjukeboxdiscs.modern.ModernRuntime;
import dev.jalvino.customjukeboxdiscs.modern.PlayerMenu;
import dev.jalvino.customjukeboxdiscs.modern.PortablePlayerItem;
import dev.jalvino.customjukeboxdiscs.modern.ShoulderCarry;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ShoulderTest {
    @TempDir Path world;

    @Test
    void sneakUseTogglesTheShoulderCarryWhichEndsWhenTheItemLeavesTheHandOrThePlayerLeaves() throws Exception {
        try (Game game = new Game(world)) {
            ServerPlayer alice = game.join("Alice", 0);
            ItemStack stack = new ItemStack(ModItems.MUSIC_PLAYER.get(), 3);
            alice.getInventory().setItem(0, stack);
            UUID placed = PortablePlayerItem.identity(stack);
            // Registers the stack's id as a playing source, so the carry below must give the
            // carried stack a new id.
            ModernRuntime.touch(placed, alice.level(), new Vec3(0, 64, 0), -1, null);
            alice.setShiftKeyDown(true);
            // Sneak-use carries only one item; the other two move to slot 1 without a player id.
            game.use(alice);
            assertTrue(ShoulderCarry.isCarrying(alice) && ShoulderCarry.marked(stack));
            assertEquals(1, stack.getCount());
            assertEquals(2, alice.getInventory().getItem(1).getCount());
            assertNull(alice.getInventory().getItem(1).get(ModDataComponents.PLAYER_ID));
            UUID carried = PortablePlayerItem.identity(stack);
            assertNotEquals(placed, carried, "an id already playing gets a copy");
            assertTrue(ModernRuntime.hasSource(carried));
            alice.setShiftKeyDown(false);
            // A plain use still opens the menu, in portable mode while carried.
            game.use(alice);
            assertTrue(((PlayerMenu) alice.containerMenu).portable);
            // Moving the selection off slot 0 ends the carry on the next tick.
            alice.getInventory().setSelectedSlot(2);
            game.tick(1);
            assertFalse(ShoulderCarry.marked(stack));
            alice.getInventory().setSelectedSlot(0);
            alice.setShiftKeyDown(true);
            // Sneak-use toggles the carry on and then off. The third use starts it again, so
            // removing the player can be seen to clear the mark.
            game.use(alice);
            game.use(alice);
            assertFalse(ShoulderCarry.isCarrying(alice));
            game.use(alice);
            game.server.getPlayerList().remove(alice);
            assertFalse(ShoulderCarry.marked(stack));
        }
    }

    @Test
    void shoulderVisualsEaseInAQuarterSecondAndMoveArmAndItemByThatAmount() throws Exception {
        Example.boot();
        ItemStack stack = new ItemStack(ModItems.MUSIC_PLAYER.get());
        stack.set(ModDataComponents.SHOULDER_CARRY, true);
        assertEquals(0, ShoulderVisuals.amount(-7, stack));
        // 300 ms is past the quarter second the ease takes, in both directions.
        Thread.sleep(300);
        assertEquals(1, ShoulderVisuals.amount(-7, stack));
        stack.remove(ModDataComponents.SHOULDER_CARRY);
        Thread.sleep(300);
        assertEquals(0, ShoulderVisuals.amount(-7, stack));
        HumanoidModel<?> model = new HumanoidModel<>();
        PoseStack pose = new PoseStack();
        model.rightArm.xRot = 0.3F;
        // At amount 0, pose and transform leave the arm angle and the identity matrix as they
        // were.
        ShoulderVisuals.pose(model, HumanoidArm.RIGHT, 0);
        ShoulderVisuals.transform(pose, model, HumanoidArm.RIGHT, 0);
        assertEquals(0.3F, model.rightArm.xRot);
        assertTrue(pose.last().pose().equals(new Matrix4f(), 1e-6F));
        // At amount 1 the arm ends at -2.6, and the transform moves the top pose by more than 0.1.
        ShoulderVisuals.pose(model, HumanoidArm.RIGHT, 1);
        ShoulderVisuals.transform(pose, model, HumanoidArm.RIGHT, 1);
        assertEquals(-2.6F, model.rightArm.xRot);
        assertFalse(pose.last().pose().equals(new Matrix4f(), 0.1F));
    }
}
