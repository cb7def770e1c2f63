/*
 * Tracks, per server player, a music player block item carried in the main hand as a running
 * device. toggle starts or ends a session, giving the carried stack a device id of its own. tick
 * confirms the session still holds and refreshes the device at the player's eye position. stop
 * clears the marker and suspends the device. Sessions live in one static map keyed by player UUID,
 * and clear empties it.
 */
package dev.jalvino.customjukeboxdiscs.modern;

import dev.jalvino.customjukeboxdiscs.content.ModDataComponents;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Keeps one original stack and virtual device alive while it is carried. */
public final class ShoulderCarry {
    /**
     * Holds the exact stack object, so a session survives only while that same instance stays in
     * the main hand.
     */
    private record Session(ItemStack stack, UUID device) {}
    private static final Map<UUID, Session> SESSIONS = new HashMap<>();

    public static boolean marked(ItemStack stack) {
        // A stack is marked only if it is a music player block item and the carry component is
        // exactly true.
        return stack.getItem() instanceof MusicPlayerBlockItem && Boolean.TRUE.equals(stack.get(ModDataComponents.SHOULDER_CARRY));
    }

    /** A marked stack is only client-visible; the server session stores identity. */
    public static boolean isCarrying(Player player) {
        if (!player.isAlive() || player.isSpectator()) return false;
        // Clients have no session map, so they rely on the marker component alone.
        if (player.level().isClientSide()) return marked(player.getMainHandItem());
        Session session = SESSIONS.get(player.getUUID());
        // Requires the same stack instance, still non-empty, whose stored id still matches the
        // session's device.
        return session != null && player.getMainHandItem() == session.stack
            && !session.stack.isEmpty() && session.device.toString().equals(session.stack.get(ModDataComponents.PLAYER_ID));
    }

    public static void toggle(ServerPlayer player) {
        if (isCarrying(player)) { stop(player); return; }
        // Any stale session is cleared before a new one can start.
        stop(player);
        ItemStack stack = player.getMainHandItem();
        if (!player.isAlive() || player.isSpectator() || !(stack.getItem() instanceof MusicPlayerBlockItem)) return;
        // Only one item is carried; the rest of the stack is split off without id or marker and
        // returned to the inventory, or dropped if it does not fit.
        if (stack.getCount() > 1) {
            ItemStack remainder = stack.copy();
            remainder.shrink(1);
            remainder.remove(ModDataComponents.PLAYER_ID);
            remainder.remove(ModDataComponents.SHOULDER_CARRY);
            stack.setCount(1);
            if (!player.getInventory().add(remainder)) player.drop(remainder, false);
        }
        UUID id = PortablePlayerItem.identity(stack), original = id;
        // An id that already has a source, or is carried by another session, is treated as taken.
        if (ModernRuntime.hasSource(id) || SESSIONS.values().stream().anyMatch(s -> s.device.equals(original))) {
            // The id is already in use, so the carried stack gets its own copy of the device state.
            id = UUID.randomUUID();
            ModernData data = ModernData.get(player.level().getServer());
            // The state is copied through a JSON round trip, so the two devices do not share
            // lists.
            data.devices.put(id.toString(), PlayerState.fromJson(data.device(original).toJson()));
            data.setDirty();
            stack.set(ModDataComponents.PLAYER_ID, id.toString());
        }
        stack.set(ModDataComponents.SHOULDER_CARRY, true);
        SESSIONS.put(player.getUUID(), new Session(stack, id));
        // Ticking at once starts the device at the player's position straight away.
        tick(player);
    }

    public static void tick(ServerPlayer player) {
        // Ends the session when carrying is no longer valid, so session below is null in that
        // case.
        if (!isCarrying(player)) stop(player);
        Session session = SESSIONS.get(player.getUUID());
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            // Strips the marker from every inventory stack except the session's own, so copies
            // never appear carried.
            if (marked(stack) && (session == null || stack != session.stack)) stack.remove(ModDataComponents.SHOULDER_CARRY);
        }
        if (session == null) return;
        // Positions the device at eye height and passes the player's entity id, keeping the device
        // alive while it is carried.
        ModernRuntime.touch(session.device, player.level(), player.position().add(0, player.getEyeHeight(), 0), player.getId(), null);
    }

    public static void stop(ServerPlayer player) {
        Session session = SESSIONS.remove(player.getUUID());
        if (session == null) return;
        // Removes the marker before suspending, so the stack no longer looks carried once the
        // device stops.
        session.stack.remove(ModDataComponents.SHOULDER_CARRY);
        ModernRuntime.suspend(session.device);
    }

    public static void clear() {
        SESSIONS.clear();
    }

    private ShoulderCarry() {}
}
