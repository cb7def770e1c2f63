// The host's part, as the loader and the game would play it on the stand-in in stubs/: it loads the mod,
// starts a server on the world folder given as the argument, joins one operator holding a Portable Player,
// right-clicks it, ticks, prints what the open screen draws and stops.
package dev.jalvino.customjukeboxdiscs.example;

import dev.jalvino.customjukeboxdiscs.CustomJukeboxDiscs;
import dev.jalvino.customjukeboxdiscs.content.ModItems;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Example {
    private static ModContainer container;

    /** Loads the mod once per JVM: constructs it on the client, then fires the registry, payload and screen events. */
    public static synchronized ModContainer boot() {
        if (container != null) return container;
        // The client dist has to be set before the mod is constructed, or its constructor skips
        // the screen listener and the menu gets no screen.
        FMLEnvironment.dist = Dist.CLIENT;
        IEventBus modBus = BusBuilder.builder().build();
        container = new ModContainer("customjukeboxdiscs");
        // The mod is constructed before any event is posted, so its registrars and listeners are
        // already on the bus when the events fire.
        new CustomJukeboxDiscs(modBus, container);
        // Each registry gets one RegisterEvent, so every deferred register binds its holders.
        BuiltInRegistries.REGISTRIES.forEach((key, registry) -> modBus.post(new RegisterEvent(key, registry)));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterMenuScreensEvent());
        return container;
    }

    public static void main(String[] args) {
        boot();
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "world"));
        server.start();
        ServerPlayer player = server.getPlayerList().placeNewPlayer(new ServerPlayer(server.overworld(), "Player", 4));
        Minecraft client = Minecraft.getInstance();
        client.join(player);
        // Slot 0 is a new player's selected hotbar slot, so the main-hand use below picks up this
        // stack.
        player.getInventory().setItem(0, new ItemStack(ModItems.PORTABLE_PLAYER.get()));
        player.gameMode.useItem(player, player.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND);
        // Twenty ticks is one second of game time at 20 ticks per second.
        for (int tick = 0; tick < 20; tick++) { server.tick(); client.tick(); }
        client.draw().forEach(System.out::println);
        server.stop();
    }

    private Example() {}
}
