// Stand-in for Minecraft: the client of one joined player; it draws into a record instead of a window.
package net.minecraft.client;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /**
     * A fixed size, whereas Minecraft takes it from the window's scaled size.
     */
    public static final int WIDTH = 480, HEIGHT = 270;
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final Font font = new Font();
    private ClientPacketListener connection;
    private final SoundManager soundManager = new SoundManager();
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();

    public static Minecraft getInstance() { return INSTANCE; }

    public ClientPacketListener getConnection() { return connection; }
    public SoundManager getSoundManager() { return soundManager; }
    public ItemModelResolver getItemModelResolver() { return itemModelResolver; }
    public boolean isPlaying(ServerPlayer remote) { return connection != null && connection.remote() == remote; }

    public void join(ServerPlayer remote) {
        disconnect();
        level = new ClientLevel();
        player = new LocalPlayer(level, remote);
        level.addFreshEntity(player);
        connection = new ClientPacketListener(remote);
    }

    public void disconnect() {
        setScreen(null);
        soundManager.stop();
        connection = null; player = null; level = null;
    }

    /**
     * A null screen stays null here, whereas Minecraft opens the title screen when no level is
     * loaded.
     */
    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        if (next != null) next.init(this, WIDTH, HEIGHT);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void openMenu(MenuType<?> type, int containerId, Component title, RegistryFriendlyByteBuf data) {
        AbstractContainerMenu menu = type.create(containerId, player.getInventory(), data);
        player.containerMenu = menu;
        MenuScreens.ScreenConstructor constructor = MenuScreens.get(type);
        if (constructor != null) setScreen(constructor.create(menu, player.getInventory(), title));
    }

    public void tick() {
        if (connection != null) player.setPos(connection.remote().getX(), connection.remote().getY(), connection.remote().getZ());
        soundManager.tick();
    }

    public List<String> draw() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        if (screen != null) screen.extractRenderState(graphics, -1, -1, 0);
        return graphics.drawn();
    }
}
