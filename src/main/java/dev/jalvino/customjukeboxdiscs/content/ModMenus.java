package dev.jalvino.customjukeboxdiscs.content;

import dev.jalvino.customjukeboxdiscs.modern.PlayerMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Deferred registers for the mod's menus. */
public final class ModMenus {

    /**
     * The namespace must match the mod id.
     */
    public static final DeferredRegister<MenuType<?>> REGISTRAR = DeferredRegister.create(Registries.MENU, "customjukeboxdiscs");

    /** The client builds its mirror from the opening data through PlayerMenu's buffer constructor. */
    public static final DeferredHolder<MenuType<?>, MenuType<PlayerMenu>> MUSIC_PLAYER =
            REGISTRAR.register("music_player", () -> IMenuTypeExtension.create(PlayerMenu::new));

    private ModMenus() {
    }
}
