// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.OptionalInt;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final int permissionLevel;
    private int containerCounter;

    /** An offline-mode player: the UUID comes from the name, as on a server without sign-in. */
    public ServerPlayer(ServerLevel level, String name, int permissionLevel) {
        super(level);
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.permissionLevel = permissionLevel;
    }

    @Override public ServerLevel level() { return (ServerLevel) super.level(); }
    public boolean hasPermissions(int level) { return permissionLevel >= level; }

    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        // A null menu is not checked here, while Minecraft returns an empty result for it.
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        containerMenu = menu;
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        extraData.accept(buffer);
        Minecraft client = Minecraft.getInstance();
        if (client.isPlaying(this)) client.openMenu(menu.getType(), menu.containerId, provider.getDisplayName(), buffer);
        return OptionalInt.of(menu.containerId);
    }

    public void closeContainer() {
        // Minecraft calls the menu's removed and falls back to the inventory menu, while this only
        // clears it.
        containerMenu = null;
        Minecraft client = Minecraft.getInstance();
        if (client.isPlaying(this)) client.setScreen(null);
    }

    public void tick() { if (containerMenu != null && !containerMenu.stillValid(this)) closeContainer(); }
}
