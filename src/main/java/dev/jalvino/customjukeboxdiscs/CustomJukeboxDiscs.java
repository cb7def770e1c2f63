/*
 * Wires the mod into the loader: the constructor hands each deferred register to the mod bus,
 * registers the server config, installs the two runtimes on the mod and game buses and, on a
 * client only, binds the music player menu to its screen.
 */
package dev.jalvino.customjukeboxdiscs;

import dev.jalvino.customjukeboxdiscs.client.screen.MusicPlayerScreen;
import dev.jalvino.customjukeboxdiscs.config.ServerConfig;
import dev.jalvino.customjukeboxdiscs.content.ModBlockEntities;
import dev.jalvino.customjukeboxdiscs.content.ModBlocks;
import dev.jalvino.customjukeboxdiscs.content.ModDataComponents;
import dev.jalvino.customjukeboxdiscs.content.ModItems;
import dev.jalvino.customjukeboxdiscs.content.ModMenus;
import dev.jalvino.customjukeboxdiscs.modern.ModernRuntime;
import dev.jalvino.customjukeboxdiscs.server.ServerRuntime;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;

/** The mod's entry point: the loader constructs it with the mod's event bus and container. */
@Mod("customjukeboxdiscs")
public final class CustomJukeboxDiscs {
    public CustomJukeboxDiscs(IEventBus modBus, ModContainer container) {
        // Each register only queues its entries here; they are created when the bus delivers the
        // matching registry event.
        ModBlocks.REGISTRAR.register(modBus);
        ModItems.REGISTRAR.register(modBus);
        ModBlockEntities.REGISTRAR.register(modBus);
        ModDataComponents.REGISTRAR.register(modBus);
        ModMenus.REGISTRAR.register(modBus);
        // Registering the spec as SERVER type is what lets the loader fill the value that
        // ServerConfig.personalLibrary reads.
        container.registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);
        ModernRuntime.install(modBus, NeoForge.EVENT_BUS);
        ServerRuntime.install(modBus, NeoForge.EVENT_BUS);
        // The dist check keeps MusicPlayerScreen inside a listener that only a client adds.
        if (FMLEnvironment.dist.isClient()) modBus.addListener((RegisterMenuScreensEvent event) -> event.register(ModMenus.MUSIC_PLAYER.get(), MusicPlayerScreen::new));
    }
}
