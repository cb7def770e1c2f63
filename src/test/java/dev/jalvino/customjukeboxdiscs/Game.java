/*
 * Test harness that boots the mod and runs a single server with one attached client. The
 * constructor writes the given tracks as the world's catalog file before the server starts, so the
 * server reads them at startup. Tests join players, place and use items, then move time forward
 * with tick, which steps server and client together; click and command tick once first. The read
 * helpers parse the lines returned by client.draw(), and close stops the server, so each Game is
 * meant for try-with-resources.
 */
package dev.jalvino.customjukeboxdiscs;

import com.google.gson.Gson;

import dev.jalvino.customjukeboxdiscs.content.disc.TrackReference;
import dev.jalvino.customjukeboxdiscs.example.Example;
import dev.jalvino.customjukeboxdiscs.modern.ModernData;
import dev.jalvino.customjukeboxdiscs.modern.ModernNetwork;
import dev.jalvino.customjukeboxdiscs.modern.ModernRuntime;
import dev.jalvino.customjukeboxdiscs.modern.PlayerState;
import dev.jalvino.customjukeboxdiscs.modern.PortablePlayerItem;
import dev.jalvino.customjukeboxdiscs.storage.TrackMetadata;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Boots the mod as the example does and runs one server on its own world folder, with a client for one player. */
public final class Game implements AutoCloseable {
    public final MinecraftServer server;
    public final Minecraft client = Minecraft.getInstance();

    public Game(Path world, TrackMetadata... tracks) throws IOException {
        Example.boot();
        // The catalog is a JSON array of TrackMetadata under customjukeboxdiscs/catalog.json;
        // calling with no tracks writes an empty array.
        Files.createDirectories(world.resolve("customjukeboxdiscs"));
        Files.writeString(world.resolve("customjukeboxdiscs/catalog.json"), new Gson().toJson(tracks));
        server = new MinecraftServer(world);
        server.start();
    }

    /**
     * Deterministic: a name always yields the same UUID, built from the UTF-8 bytes of
     * "OfflinePlayer:" plus the name.
     */
    public static UUID uuid(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

    public static TrackMetadata track(String title, String uploader, boolean shared, long millis) {
        // The hash is the title's bytes read as an unsigned number and printed as zero-padded
        // lowercase hex; "Ivy" is bytes 49 76 79, giving 58 zeros followed by 497679. Titles
        // longer than 32 bytes give more than 64 digits.
        return new TrackMetadata(new TrackReference("%064x".formatted(new BigInteger(1, title.getBytes(StandardCharsets.UTF_8))), title, millis), uuid(uploader), shared);
    }

    public ServerPlayer join(String name, int permission) { return server.getPlayerList().placeNewPlayer(new ServerPlayer(server.overworld(), name, permission)); }

    /**
     * Only the player joined here is seen by the client; players from join have none.
     */
    public ServerPlayer joinClient(String name, int permission) { ServerPlayer player = join(name, permission); client.join(player); return player; }

    /**
     * Replaces whatever sits in the selected hotbar slot and returns that same stack instance, so
     * tests can watch its components change.
     */
    public ItemStack hold(ServerPlayer player, Item item) { ItemStack stack = new ItemStack(item); player.getInventory().setItem(player.getInventory().getSelectedSlot(), stack); return stack; }

    public void use(ServerPlayer player) { player.gameMode.useItem(player, player.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND); }

    /**
     * Server and client advance in lockstep, server first within each step.
     */
    public void tick(int ticks) { for (int i = 0; i < ticks; i++) { server.tick(); client.tick(); } }

    public void click(String label) { click(label, 0); }

    /** Clicks the middle of the index-th visible button showing that label, on a new tick, as commands go one a tick. */
    public void click(String label, int index) {
        tick(1);
        // Only visible Buttons whose label matches exactly are counted; if none matches, the error
        // includes everything drawn.
        AbstractWidget button = client.screen.children().stream().filter(w -> w instanceof Button && w.visible && w.getMessage().getString().equals(label)).skip(index).findFirst().orElseThrow(() -> new AssertionError("No button " + label + " in " + client.draw()));
        // Clicks the button's centre with mouse button 0.
        client.screen.mouseClicked(button.getX() + button.getWidth() / 2.0, button.getY() + button.getHeight() / 2.0, 0);
    }

    /**
     * Bypasses the screen and hands the Command straight to ModernRuntime, tagged with the
     * player's open container id, so the player needs an open menu.
     */
    public void command(ServerPlayer player, String action, String text, int value) {
        tick(1);
        ModernRuntime.command(player, new ModernNetwork.Command(player.containerMenu.containerId, action, text, value));
    }

    public PlayerState state(ItemStack stack) { return ModernData.get(server).device(PortablePlayerItem.identity(stack)); }

    /**
     * Keeps drawn text at x 145 that contains a bracketed label and returns what is inside the
     * brackets; for example, "text 145,40 [Amber]" gives "Amber".
     */
    public List<String> rows() { return client.draw().stream().filter(line -> line.startsWith("text 145,") && line.contains(" [")).map(line -> line.substring(line.indexOf('[') + 1, line.length() - 1)).toList(); }

    public String screen() { return String.join("\n", client.draw()); }

    /**
     * Finds the edit box by its hint text and throws if none is on the screen.
     */
    public void type(String hint, String text) { ((EditBox) client.screen.children().stream().filter(w -> w instanceof EditBox && w.getMessage().getString().equals(hint)).findFirst().orElseThrow()).setValue(text); }

    /**
     * Keeps text lines whose content starts with '[' or '(' and drops the "text x,y " prefix; for
     * example, "text 33,60 [Pause]" gives "[Pause]".
     */
    public List<String> buttons() { return client.draw().stream().filter(line -> line.matches("text \\d+,\\d+ [\\[(].*")).map(line -> line.substring(line.indexOf(' ', 5) + 1)).toList(); }

    /**
     * Returns every payload of the given type sent to that player since joining, in send order.
     */
    public static <T extends CustomPacketPayload> List<T> sent(ServerPlayer player, Class<T> type) { return player.connection.sent.stream().filter(type::isInstance).map(type::cast).toList(); }

    @Override public void close() { server.stop(); }
}
