// Stand-in for Minecraft.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    /**
     * A duplicate register replaces the earlier constructor here, while Minecraft throws.
     */
    public static void register(MenuType<?> type, ScreenConstructor<?, ?> constructor) { SCREENS.put(type, constructor); }
    public static ScreenConstructor<?, ?> get(MenuType<?> type) { return SCREENS.get(type); }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> { U create(T menu, Inventory inventory, Component title); }

    private MenuScreens() {}
}
